// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper.CropImageView), not served here: only its
// guidelines option; no crop window is drawn.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
