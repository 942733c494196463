/*
 * Before each test, JobIntentService's static enqueuer map is cleared and Jobs is installed as the
 * job scheduler. The test also keeps the starting NetworkInfo for later restores and waits until
 * the app has registered a CONNECTIVITY_ACTION receiver. The tests change installed packages or
 * the network and send the matching broadcasts themselves. They then poll the UI with
 * MainLooper.waitFor, which advances the main looper's clock while background threads run in real
 * time. runJobs takes the system's part: it checks the queued job targets GameDataService, builds
 * the service, and starts the job through the service's binder with a proxy callback that hands
 * out the queued work one item at a time.
 */
package com.daltanor.controller.background

import android.app.JobSchedulerImpl
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobWorkItem
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Binder
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.controller.MainLooper.settle
import com.daltanor.controller.MainLooper.waitFor
import com.daltanor.controller.R
import com.daltanor.controller.cloud.CatalogueServer
import com.daltanor.controller.presentation.internal.GameDataService
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.view.HomeActivity
import com.daltanor.controller.presentation.view.ch.common.WebViewActivity
import com.daltanor.controller.presentation.view.common.NavigatorImpl
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragment
import com.daltanor.controller.presentation.view.discovery.detail.DiscoveryDetailActivity
import com.daltanor.controller.presentation.view.launcher.LauncherFragment
import com.daltanor.controller.presentation.view.launcher.LauncherFragmentPresenter
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's background work as the system drives it: package broadcasts, connectivity changes
 * (Robolectric's connectivity manager and the system's CONNECTIVITY_ACTION), and the job
 * scheduler that runs GameDataService's enqueued work, over the catalogue server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {

    companion object {
        /**
         * As a class rule, the catalogue server starts once before the first test and stops after
         * the last.
         */
        @ClassRule
        @JvmField
        val cloud = CatalogueServer()
    }

    /** The system's job scheduler, which also keeps the work enqueued to it until the test runs the job. */
    private class Jobs(context: Context) : JobSchedulerImpl(context, null) {
        /**
         * A concurrent queue is used because enqueue can arrive from the app's background threads
         * while the test thread peeks and polls.
         */
        val queue = ConcurrentLinkedQueue<Pair<JobInfo, JobWorkItem>>()
        /**
         * The scheduler's own enqueue still runs, and each job and its work item are then recorded
         * as a pair.
         */
        override fun enqueue(job: JobInfo, work: JobWorkItem) = super.enqueue(job, work).also { queue.add(job to work) }
    }

    /**
     * These are getters, so each access reaches the current test's application instead of one
     * captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)
    private lateinit var jobs: Jobs
    private lateinit var online: NetworkInfo

    @Before
    fun setUp() {
        // JobIntentService keeps, per process, the scheduler it met first; each test is a new app.
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        jobs = Jobs(app)
        shadowOf(app).setSystemService(Context.JOB_SCHEDULER_SERVICE, jobs)
        // The starting network info is kept so network(true) can restore the same object. The !!
        // assumes the shadowed manager starts online.
        online = connectivity.activeNetworkInfo!!
        // Later CONNECTIVITY_ACTION broadcasts only matter once the app is listening, so setup
        // waits for a registered receiver with that action.
        waitFor("the network listener") {
            shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) }
        }
        // Two seconds of clock let startup work settle before a test begins.
        settle(Duration.ofSeconds(2))
    }

    @Test
    fun installingOrRemovingACatalogueGameUpdatesTheLauncherAndTheGameDetail() {
        // The game is installed before HomeActivity is built, so the launcher's first load already
        // sees it.
        install("com.example.skyfighter", "Sky Fighter")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val discovery = home.supportFragmentManager.fragments.filterIsInstance<DiscoveryFragment>().single().requireView()
        waitFor("the launcher") { myGames(home) == listOf("Sky Fighter") }
        waitFor("the catalogue") { discovery.findViewById<RecyclerView>(R.id.rvDiscover).adapter!!.itemCount > 0 }
        // The detail opens for a game that is not installed yet, so its button must read "Get".
        // The detail activity is built from the intent the navigator started.
        NavigatorImpl().showDiscoveryDetail(home, Game(packageName = "com.example.turboracer", name = "Turbo Racer"))
        val detail = Robolectric.buildActivity(DiscoveryDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor("the detail") { detail.findViewById<TextView>(R.id.tvAddGame).text == "Get" }

        install("com.example.turboracer", "Turbo Racer")
        // installPackage sends no broadcast, so the test sends ACTION_PACKAGE_ADDED with a
        // package: URI as the system would.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.turboracer")))
        waitFor("the installed game") { myGames(home) == listOf("Sky Fighter", "Turbo Racer") }
        waitFor("Play") { detail.findViewById<TextView>(R.id.tvAddGame).text == "Play" }

        // Deleting works the same way: the package is removed from the shadow first, then
        // ACTION_PACKAGE_REMOVED is broadcast.
        shadowOf(app.packageManager).deletePackage("com.example.turboracer")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.turboracer")))
        waitFor("the removed game") { myGames(home) == listOf("Sky Fighter") }
        waitFor("Get") { detail.findViewById<TextView>(R.id.tvAddGame).text == "Get" }
    }

    @Test
    fun aReconnectDownloadsTheCatalogueAndFillsBothTabs() {
        install("com.example.turboracer", "Turbo Racer")
        // The network goes off before HomeActivity is built, so both tabs load with nothing and
        // show their empty views.
        network(false)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val launcher = home.supportFragmentManager.fragments.filterIsInstance<LauncherFragment>().single().requireView()
        val discovery = home.supportFragmentManager.fragments.filterIsInstance<DiscoveryFragment>().single().requireView()
        waitFor("both tabs empty") {
            launcher.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE &&
                discovery.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE
        }
        // No work may be enqueued while offline.
        assertTrue(jobs.queue.isEmpty())
        // the launcher's first load ends with its own cloud update, which is to find the network still off
        val launcherPresenter = home.supportFragmentManager.fragments.filterIsInstance<LauncherFragment>().single().presenter.get()
        val firstLoad = LauncherFragmentPresenter::class.java.getDeclaredField("getGamesJob").apply { isAccessible = true }
        waitFor("the launcher's first load") { (firstLoad.get(launcherPresenter) as Job).isCompleted }
        var launcherDownloadEnded = false
        // The receiver goes on the local broadcast manager and only sets a flag when
        // ACTION_LAUNCHER_END_DOWNLOAD_DATA arrives.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { launcherDownloadEnded = true }
        }, IntentFilter(GameDataService.ACTION_LAUNCHER_END_DOWNLOAD_DATA))

        // Going from offline to online is the reconnect, and it should enqueue GameDataService
        // work for runJobs to run.
        network(true)
        runJobs()
        waitFor("the launcher's games") { myGames(home) == listOf("Turbo Racer") }
        // the shimmer goes once the hot games have followed the genre list
        waitFor("the catalogue") {
            discovery.findViewById<RecyclerView>(R.id.rvDiscover).adapter!!.itemCount > 0 &&
                discovery.findViewById<View>(R.id.shimmerView).visibility == View.GONE
        }
        assertEquals(View.GONE, discovery.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(View.GONE, launcher.findViewById<View>(R.id.emptyView).visibility)
        waitFor("the launcher's end of the download") { launcherDownloadEnded }
        // another announcement while online is no reconnect
        network(true)
        // The service's dequeueWork calls drained the earlier work, so anything queued now would
        // come from the second announcement.
        assertTrue(jobs.queue.isEmpty())
    }

    @Test
    fun aReconnectReloadsTheOpenWebPage() {
        val url = app.getString(R.string.faq_url)
        val page = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("url", url)).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)
        // Calling onPageFinished directly marks the page as loaded, which hides the progress view.
        web.webViewClient.onPageFinished(web, url)
        val progress = page.findViewById<View>(R.id.webProgress)
        assertEquals(View.GONE, progress.visibility)

        network(false)
        network(true)
        // A reconnect after going offline must reload the page, and the reload shows the progress
        // view again.
        waitFor("the reload") { progress.visibility == View.VISIBLE }
        // The reload uses the same FAQ URL.
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }

    private fun install(packageName: String, label: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            // nonLocalizedLabel is the name the launcher list is expected to show for the game.
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        })
    }

    /** Changes the network and announces it, as the system does. */
    private fun network(on: Boolean) {
        // A null active network info means offline.
        shadowOf(connectivity).setActiveNetworkInfo(if (on) online else null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // 100 ms of clock run the receiver, then 300 ms of real time give background work a chance
        // to react.
        settle(Duration.ofMillis(100))
        Thread.sleep(300)
    }

    /** Runs the enqueued job as the system does: binds its service and hands it the job's work. */
    private fun runJobs() {
        waitFor("the job") { jobs.queue.isNotEmpty() }
        // peek leaves the item in the queue, so the service's dequeueWork can still take it.
        val job = jobs.queue.peek()!!.first
        assertEquals(GameDataService::class.java.name, job.service.className)
        // dequeueWork polls the queue, so each item goes out once and an empty queue returns null.
        // completeWork answers true, and every other call returns null.
        val callback = Proxy.newProxyInstance(IJobCallback::class.java.classLoader, arrayOf(IJobCallback::class.java)) { _, method, _ ->
            when (method.name) {
                "dequeueWork" -> jobs.queue.poll()?.second
                "completeWork" -> true
                else -> null
            }
        } as IJobCallback
        // queryLocalInterface returns the proxy, so asInterface on this binder yields the callback
        // in-process.
        val binder = object : Binder() {
            override fun queryLocalInterface(descriptor: String) = callback
        }
        val service = Robolectric.buildService(GameDataService::class.java).create().get()
        // The job is started through the IJobService binder the service returns from onBind, with
        // parameters carrying this job's id and extras and the binder above.
        IJobService.Stub.asInterface(service.onBind(Intent())).startJob(JobParameters(binder, null, job.id,
            job.extras, job.transientExtras, null, 0, false, false, false, null, null, null))
        settle(Duration.ofMillis(100))
    }

    private fun myGames(home: HomeActivity): List<String> {
        val launcher = home.supportFragmentManager.fragments.filterIsInstance<LauncherFragment>().single().requireView()
        val section = launcher.findViewById<View>(R.id.llCompatible)
        // A hidden compatible-games section counts as no games.
        if (section.visibility != View.VISIBLE) return emptyList()
        val list = section.findViewById<RecyclerView>(R.id.recycler)
        // A height spec of 0 is UNSPECIFIED with size 0, so with 1080 px of width the list can lay
        // out a child for every item. Names are sorted so the comparison does not depend on item
        // order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvGameName).text.toString() }.sorted()
    }
}
