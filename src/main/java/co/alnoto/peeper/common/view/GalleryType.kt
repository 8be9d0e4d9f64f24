/*
 * Lists the kinds of gallery a screen can be showing.
 */
package co.alnoto.peeper.common.view

enum class GalleryType {
    Unknown, FriendGallery, MyPhotoGallery, MyChatGallery, Notice
}
