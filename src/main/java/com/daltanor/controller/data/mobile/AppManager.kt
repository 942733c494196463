/*
 * Reads the device's installed applications through the platform PackageManager and turns them
 * into AppEntity values. getApps walks every installed package, drops those on a fixed exclusion
 * list and those flagged as system apps, then resolves each remaining app's label and icon through
 * getAppName and getAppIcon. Lookups that throw are caught and logged, and each method then falls
 * back: the package name for a label, the launcher mipmap for an icon, false for an installed
 * check and null for changed packages. The only state kept is the PackageManager taken from the
 * injected Context at construction.
 */
package com.daltanor.controller.data.mobile

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.ChangedPackages
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

import com.daltanor.controller.R

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppManager @Inject constructor(
    private val context: Context
) {

    /**
     * Fetched once and reused by every method, including the getAppIcon overload that also
     * receives a Context.
     */
    private val packageManager = context.packageManager

    /**
     * Builds a new list on each call; getApps tests every installed package against it with an
     * exact string match.
     */
    fun getUnNeededGames(): List<String> {
        return listOf(
            "com.daltanor.mobilegamepad.en",
            "com.daltanor.mobilegamepad.cn",
            "com.google.android.music",
            "com.google.android.videos",
            "com.google.android.play.games",
            "com.google.android.apps.photos",
            "com.google.android.apps.docs",
            "com.samsung.android.spay",
            "com.samsung.android.app.notes",
            "com.samsung.android.email.provider",
            "com.samsung.android.bixby.es.globalaction",
            "com.samsung.android.oneconnect",
            "com.samsung.android.voc",
            "com.samsung.android.bixby.plmsync",
            "com.samsung.android.app.watchmanager",
            "com.samsung.android.oneconnect",
            "com.samsung.android.bixby.plmsync",
            "com.sec.android.app.sbrowser",
            "com.sec.android.app.popupcalculator",
            "com.sec.android.app.shealth",
            "com.sec.android.easyMover",
            "com.sec.android.app.sbrowser",
            "com.sec.android.inputmethod.beta",
            "com.rsupport.rs.activity.rsupport.aas2",
            "com.microsoft.office.outlook",
            "com.skype.raider",
            "com.facebook.orca",
            "io.crash.air",
            "com.twitter.android",
            "com.linkedin.android",
            "jp.naver.line.android",
            "com.whatsapp",
            "com.instagram.android",
            "com.bittorrent.client",
            "com.dropbox.android",
            "com.spotify.music",
            "package: com.asus.filemanager"
        )
    }

    fun getAppInfo(): MutableList<ApplicationInfo> {
        return packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
    }

    fun getApps(): List<AppEntity> {

        val apps = mutableListOf<AppEntity>()
        val packages =
            packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

        for (appInfo: ApplicationInfo in packages) {

            if(appInfo.packageName in getUnNeededGames()) continue
            // FLAG_SYSTEM is one bit in the flags mask, so the and isolates it and any app with
            // that bit set is skipped.
            if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM) continue

            val app = AppEntity(
                name = getAppName(packageManager, appInfo.packageName),
                packageName = appInfo.packageName,
                appIcon = getAppIcon(context, appInfo.packageName)
            )
            apps.add(app)
        }

        return apps
    }

    fun getAppName(packageName: String): String {
        return getAppName(packageManager, packageName)
    }

    fun getAppEntity(packageName: String): AppEntity? {
       // singleOrNull gives null when no installed package matches, and also when more than one
       // does, so either case returns null.
       val appInfo = getAppInfo().singleOrNull { it.packageName == packageName } ?: return null
        return AppEntity(
            name = getAppName(packageManager , appInfo.packageName),
            packageName = appInfo.packageName ,
            appIcon = getAppIcon(context, appInfo.packageName) ,
        )
    }

    fun getAppName(
        manager: PackageManager,
        packageName: String
    ): String {

        // getApplicationInfo throws for a package that is not installed; the catch turns that into
        // null so the returned name falls back to packageName.
        val applicationInfo = try {
            manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        return (applicationInfo?.let { manager.getApplicationLabel(it) } ?: packageName) as String
    }

    fun getAppIcon(
        context: Context,
        packageName: String
    ): Drawable {
        return try {
            packageManager.getApplicationIcon(packageName)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any failure to load the icon yields the launcher mipmap instead, so callers always
            // get a Drawable.
            return context.resources.getDrawable(R.mipmap.ic_launcher)
        }
    }

    fun isAppInstalled(packageName: String): Boolean {
        // Installed means getPackageInfo returned without throwing; the fetched info itself is
        // discarded.
        return try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The platform returns the packages changed since the given sequence number, or null if there
     * are none; an exception also maps to null.
     */
    fun getChangedPackages(sequenceNumber: Int): ChangedPackages? {
        return try {
            packageManager.getChangedPackages(sequenceNumber)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
