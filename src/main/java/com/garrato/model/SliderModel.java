/*
 * Plain data holder: a status and message plus a list of slides, each holding an id, an image and
 * a URL string.
 */
package com.garrato.model;

import java.util.List;

public class SliderModel {

    public String message;
    public String status;
    public List<SliderData> data;

    public class SliderData {
        public String slideId;
        public String sliderImg;
        public String slideUrl;
    }
}
