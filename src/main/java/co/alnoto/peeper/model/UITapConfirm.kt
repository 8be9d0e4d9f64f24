/*
 * A UI bus event whose only data is a GuideFragment.GuideType value.
 */
package co.alnoto.peeper.model

import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.fragment.fan.GuideFragment

class UITapConfirm(val contentType: GuideFragment.GuideType) : PeepUiEvent {
}
