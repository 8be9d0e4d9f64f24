package co.alnoto.peeper.model

import android.databinding.BaseObservable
import android.databinding.ObservableBoolean
import android.databinding.ObservableLong

/**
 * What the bottom tab bar shows: the unread chat count and whether the memories slot is limited.
 */
class MainTabBarModel(unreadCount: Int, limited: Boolean) : BaseObservable() {
    val unreadCount = ObservableLong(unreadCount.toLong())
    val limited = ObservableBoolean(limited)
}
