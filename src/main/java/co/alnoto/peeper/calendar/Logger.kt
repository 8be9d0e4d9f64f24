/*
 * Writes debug, info and error messages to the Android log only while FeatureFlag.DEBUG is
 * enabled, joins the arguments through StringUtils.hasSpace, and tags each message with the DEBUG
 * label.
 */
package co.alnoto.peeper.calendar

import android.util.Log

class Logger {
    companion object {
        fun debug(vararg log: Any?) {
            if (FeatureFlag.DEBUG.isEnabled()) {
                Log.d(tagLabel(FeatureFlag.DEBUG), StringUtils.hasSpace(true, *log))
            }
        }

        fun debugTagged(tag: FeatureFlag, vararg log: Any?) {
            if (tag.isEnabled()) {
            }
        }

        fun info(vararg log: Any?) {
            if (FeatureFlag.DEBUG.isEnabled()) {
                Log.i(tagLabel(FeatureFlag.DEBUG), StringUtils.hasSpace(true, *log))
            }
        }

        fun infoTagged(tag: FeatureFlag, vararg log: Any?) {
            if (tag.isEnabled()) {
            }
        }

        fun error(vararg log: Any?) {
            if (FeatureFlag.DEBUG.isEnabled()) {
                // Error messages get a trailing newline that debug and info messages do not.
                Log.e(tagLabel(FeatureFlag.DEBUG), StringUtils.hasSpace(true, *log) + "\n")
            }
        }

        /**
         * Builds the log tag by wrapping the flag's enum name in fixed marker text.
         */
        private fun tagLabel(flag: FeatureFlag) = StringUtils.concat("TP ------- [[ ", flag.name, " ]] ------")
    }
}
