package co.alnoto.peeper.common.view

//fragment 생성시 들어갈 인자를 담고 있는 class
data class PeepFragmentBundle(val type: FragmentRouter.FragmentType,
                              val arg: String)
