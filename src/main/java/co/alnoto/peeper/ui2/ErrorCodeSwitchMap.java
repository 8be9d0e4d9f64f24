/*
 * Maps ErrorCode BAN_USER to 1 and UNSUPPORTED_APP_VERSION_FORCE to 2 by ordinal; every other
 * error code reads 0, the int array default.
 */
package co.alnoto.peeper.ui2;

import co.alnoto.peeper.model.server.ErrorCode;

public final class ErrorCodeSwitchMap {
    public static final int[] $SwitchMap$co$alnoto$peeper$model$server$ErrorCode = new int[ErrorCode.values().length];

    static {
        $SwitchMap$co$alnoto$peeper$model$server$ErrorCode[ErrorCode.BAN_USER.ordinal()] = 1;
        $SwitchMap$co$alnoto$peeper$model$server$ErrorCode[ErrorCode.UNSUPPORTED_APP_VERSION_FORCE.ordinal()] = 2;
    }
}
