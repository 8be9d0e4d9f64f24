/*
 * Five classification values carried by TappedClassifyEvent and AwardCardModel.
 */
package co.alnoto.peeper.controller.fragment.award

enum class ClassifyType {

    Total,
    Man,
    Woman,
    Group,
    Personal;

}
