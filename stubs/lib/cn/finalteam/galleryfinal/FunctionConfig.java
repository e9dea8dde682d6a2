// Stand-in for the GalleryFinal photo picker (cn.finalteam.galleryfinal), not served: the options of
// one picker opening, kept as given (the stand-in has no crop or edit screen).
package cn.finalteam.galleryfinal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Nothing reads these options back, and this stub's GalleryFinal ignores the config, unlike
 * GalleryFinal, which applies the multi-select limit and the crop settings.
 */
public class FunctionConfig {

    private final int mutiSelectMaxSize;
    private final int cropWidth;
    private final int cropHeight;
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean enableRotate;
    private final boolean enableCamera;
    private final boolean cropSquare;
    private final boolean forceCrop;
    private final boolean forceCropEdit;
    private final List<PhotoInfo> selected;

    private FunctionConfig(Builder builder) {
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
        enableEdit = builder.enableEdit;
        enableCrop = builder.enableCrop;
        enableRotate = builder.enableRotate;
        enableCamera = builder.enableCamera;
        cropSquare = builder.cropSquare;
        forceCrop = builder.forceCrop;
        forceCropEdit = builder.forceCropEdit;
        selected = builder.selected;
    }

    public static class Builder {
        private int mutiSelectMaxSize;
        private int cropWidth;
        private int cropHeight;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean enableCamera;
        private boolean cropSquare;
        private boolean forceCrop;
        private boolean forceCropEdit;
        private List<PhotoInfo> selected = new ArrayList<>();

        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            this.mutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        public Builder setCropWidth(int cropWidth) {
            this.cropWidth = cropWidth;
            return this;
        }

        public Builder setCropHeight(int cropHeight) {
            this.cropHeight = cropHeight;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            this.forceCrop = forceCrop;
            return this;
        }

        public Builder setForceCropEdit(boolean forceCropEdit) {
            this.forceCropEdit = forceCropEdit;
            return this;
        }

        public Builder setSelected(Collection<PhotoInfo> selected) {
            this.selected = new ArrayList<>(selected);
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
