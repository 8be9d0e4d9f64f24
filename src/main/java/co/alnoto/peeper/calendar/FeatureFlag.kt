/*
 * Holds a fixed on or off switch for each listed feature. Code reads a switch by calling isEnabled
 * on the constant, and the value is set only in these declarations, so turning a feature on or off
 * means editing its constructor argument here.
 */
package co.alnoto.peeper.calendar

// Per-feature switches, each carrying whether the feature is enabled
enum class FeatureFlag(private val enabled: Boolean) {
    SplashActivity(true),
    LoginActivity(true),
    FriendShipButton(true),
    UIScenario(true),
    PeepServer(true),
    PeepObjectCreation(false),
    PhotoManager(false),
    ImageUploader(false),
    PushNotification(false),
    Sounds(false),
    RealmDB(true),
    TagTextFiled(false),
    ShareImage(true),
    RxTimeStatusCell(true),
    PhotoViewer(true),
    ChatViewer(true),
    NewPhotoPagerAdapter(true),
    NewPhotoStatusFragment(true),
    NewPhotoChatRoomAdapter(true),
    GalleryNewBadgeTracker(false),
    PeepActivity(true),
    Instabug(false),
    Camera(true),
    SendBirdManager(true),
    RewardVideo(true),
    InApp(true),
    DEBUG(false);

    fun isEnabled(): Boolean {
        return enabled
    }
}
