/*
 * Reply of a category fetch: status, message and the games.
 */
package com.garrato.fragments;

import com.garrato.model.HomeDetailsModel;

import java.util.List;

public class AllGameModel {
	public String status,message;
	public List<HomeDetailsModel.HomeData.GameList> data;
}
