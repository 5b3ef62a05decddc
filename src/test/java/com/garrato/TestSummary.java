/*
 * Reports counts after the run; ignored tests are not in the run count, so 12 run with 1 failure
 * and 2 ignored prints "11 passed, 1 failed, 2 skipped".
 */
package com.garrato;

import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/** Prints the run's closing line, which mvn -q would otherwise leave out. */
public class TestSummary extends RunListener {

	@Override
	public void testRunFinished(Result result) {
		System.out.println((result.getRunCount() - result.getFailureCount()) + " passed, " + result.getFailureCount() + " failed, " + result.getIgnoreCount() + " skipped");
	}
}
