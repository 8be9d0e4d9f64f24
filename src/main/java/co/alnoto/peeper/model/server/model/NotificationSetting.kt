/*
 * Observable view model of notification preferences built from a JsonNotificationSetting, turning
 * each Int flag into an ObservableField<Boolean> that is true only when the flag equals 1. The
 * constructor sets initial values and update pushes later server data into the same fields, so
 * data-bound views refresh without a new object.
 */
package co.alnoto.peeper.model.server.model

import android.databinding.ObservableField
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.cache.PeepModel

class NotificationSetting(json: JsonNotificationSetting, override val peeper: Peeper) : PeepModel<JsonNotificationSetting> {

    override val id: String = json.id!!

    /**
     * Backs isPlaceHolder; it starts false and is not set anywhere in this class.
     */
    private val placeHolder = ObservableField<Boolean>(false)

    /**
     *  모든 알림 설정
     */
    val all: ObservableField<Boolean> = ObservableField(json.all!!.toInt() == 1)

    /**
     *  사운드 재생
     */
    val sound: ObservableField<Boolean> = ObservableField(json.sound!!.toInt() == 1)

    /**
     *  진동
     */
    val vib: ObservableField<Boolean> = ObservableField(json.vibration!!.toInt() == 1)

    /**
     *  피프 알림
     */
    val peep: ObservableField<Boolean> = ObservableField(json.peep!!.toInt() == 1)

    /**
     *  채팅 알림
     */
    val chat: ObservableField<Boolean> = ObservableField(json.chat!!.toInt() == 1)

    /**
     *  친구 알림
     */
    val friend: ObservableField<Boolean> = ObservableField(json.friend!!.toInt() == 1)

    /**
     *  포스트 알림
     */
    val post: ObservableField<Boolean> = ObservableField(json.post!!.toInt() == 1)


    /**
     *  채팅 미리보기
     */
    val preview: ObservableField<Boolean> = ObservableField(json.preview == 1)

    override val isPlaceHolder: ObservableField<Boolean> get() {
        return placeHolder
    }

    /**
     * Reapplies the equals-1 rule to each field in order; a missing key other than chat_preview
     * throws partway through, leaving earlier fields already updated.
     */
    override fun update(data: JsonNotificationSetting) {
        all.set(data.all!!.toInt() == 1)
        sound.set(data.sound!!.toInt() == 1)
        vib.set(data.vibration!!.toInt() == 1)
        peep.set(data.peep!!.toInt() == 1)
        chat.set(data.chat!!.toInt() == 1)
        friend.set(data.friend!!.toInt() == 1)
        post.set(data.post!!.toInt() == 1)
        // Comparing the nullable Int directly means a missing chat_preview reads as false instead
        // of throwing, both here and in the constructor.
        preview.set(data.preview == 1)
    }
}
