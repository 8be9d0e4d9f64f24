/*
 * Builds two lookup tables when the class initializes: one indexed by ChatMode ordinal and one by
 * UploadViewModel.UploadMode ordinal, each turning a constant into a small case number.
 */
package co.alnoto.peeper.controller.fragment.camera;

import co.alnoto.peeper.model.upload.UploadViewModel;

public final class ChatInputSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode = new int[ChatMode.values().length];
    public static final int[] $SwitchMap$co$alnoto$peeper$model$camera$option$CameraPurpose;

    static {
        // Invalid, Normal and OpenChattingChangePhoto get 1, 2 and 3, and any other ChatMode
        // constant keeps the array default of 0.
        $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode[ChatMode.Invalid.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode[ChatMode.Normal.ordinal()] = 2;
        $SwitchMap$co$alnoto$peeper$controller$fragment$camera$CameraMode[ChatMode.OpenChattingChangePhoto.ordinal()] = 3;
        // UploadViewModel.UploadMode is a separate enum from CameraMode, even though both have
        // OpenChattingChangePhoto. This final field must be assigned exactly once, here.
        $SwitchMap$co$alnoto$peeper$model$camera$option$CameraPurpose = new int[UploadViewModel.UploadMode.values().length];
        // OpenChatting maps to 1 and OpenChattingChangePhoto to 2, so a lookup yields 0 for any
        // mode not listed.
        $SwitchMap$co$alnoto$peeper$model$camera$option$CameraPurpose[UploadViewModel.UploadMode.OpenChatting.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$camera$option$CameraPurpose[UploadViewModel.UploadMode.OpenChattingChangePhoto.ordinal()] = 2;
    }
}
