/*
 * Plain data holder: a status and message plus a list of entries, each holding an id, image and
 * URL string.
 */
package com.garrato.model;

import java.util.List;

public class AdsModel {

    public String message;
    public String status;
    public List<AdsData> data;

    public class AdsData {
        public String advtId;
        public String advtImg;
        public String advtUrl;
    }
}
