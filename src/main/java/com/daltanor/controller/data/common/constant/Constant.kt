/*
 * Holds shared string constants: the object box store name, the gamepad preference keys, the
 * tracking event names and their argument keys, and the names of injected dependencies.
 */
package com.daltanor.controller.data.common.constant

object Constant {

    // for boxStore
    const val DB_BOX_STORE_NAME = "appBoxStore"

    // GAMEPAD PREFS
    const val KEY_IS_GAME_PUBG = "isGamePubG"
    /**
     * The stored key string differs from the constant's name, so code that reads this value by a
     * literal must use the string.
     */
    const val KEY_IS_DEVICE_BOOT_MODE = "dfu_mode"
    const val KEY_CONTROLLER_SUPPORTED = "controllerSupported"
    const val KEY_RECEIVE_DATA = "receiveData"
    /**
     * SharedPrefRepositoryImpl stores the app name and package under its own prefixed keys, so
     * values saved there cannot be read with these keys.
     */
    const val KEY_APP_NAME = "appName"
    const val KEY_APP_PACKAGE_NAME = "appPackageName"
    const val KEY_DATA_1 = "keyData1"
    const val KEY_DATA_2 = "keyData2"

    // tracking event and args
    const val KEY_EVENT_DEVICE_MODEL = "model"
    /**
     * These three keys name the arguments attached to the event names that follow.
     */
    const val KEY_EVENT_APP_PACKAGE_NAME = "package"
    const val KEY_EVENT_APP_NAME = "title"
    const val KEY_EVENT_MAIN_APP_LAUNCH = "application_launch"
    const val KEY_EVENT_GAME_LAUNCH = "game_launch"
    const val KEY_EVENT_GAME_DOWNLOAD = "game_download"
    const val KEY_EVENT_GAME_VIEW_DETAILS = "game_view_details"
    const val KEY_EVENT_GAME_PLAY_STORE = "game_play_store"

    // dependency keys
    const val KEY_GSON = "com.daltanor.mobilegamepad.en.appGson"
    const val KEY_OK_HTTP = "com.daltanor.mobilegamepad.en.appOkHttp"
    const val KEY_RETROFIT = "com.daltanor.mobilegamepad.en.appRetrofit"

}
