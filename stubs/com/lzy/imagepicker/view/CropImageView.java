// Small replacement for the com.lzy.imagepicker library (view.CropImageView): only the crop shape
// enum this app names; this replacement does not crop.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
