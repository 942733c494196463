/*
 * Drives the add-game screen: onCreate attaches the view to the presenter and asks it for
 * installed apps, which come back through onGetInstalledApps into the adapter. A tap flips the
 * app's selection and passes it to the presenter, whose answer arrives in onAddSelectedApp and
 * sets the activity result.
 */
package com.daltanor.controller.presentation.view.launcher.add_game

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.controller.R
import com.daltanor.controller.presentation.model.App
import com.daltanor.controller.presentation.view.common.BaseActivity
import com.daltanor.controller.presentation.view.launcher.LauncherFragment
import dagger.Lazy
import javax.inject.Inject

/**
 * Lists the installed apps; tapping one adds it to the launcher's games or removes it. Once a
 * change is stored, the result tells the launcher to reload.
 */
class AddGameActivity : BaseActivity(), AddGameActivityView {

    override val layoutId: Int = R.layout.activity_add_game

    /**
     * dagger.Lazy builds the presenter on the first get() and returns that same instance
     * afterwards.
     */
    @Inject
    lateinit var presenter: Lazy<AddGameActivityPresenter>

    private val appAdapter = AppAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate sets layoutId as the content view, so rvApps and progress can be found
        // below.
        super.onCreate(savedInstanceState)
        presenter.get().attachView(this, lifecycle)

        findViewById<RecyclerView>(R.id.rvApps).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvApps).adapter = appAdapter

        presenter.get().getInstalledApps()
    }

    override fun onGetInstalledApps(apps: List<App>) {
        // Sorting ignores case: "beta" and "Alpha" come out as Alpha, beta; otherwise the
        // presenter's order is kept.
        appAdapter.apps = if (presenter.get().listSortAtoZ) apps.sortedBy { it.name.toLowerCase() } else apps
        appAdapter.notifyDataSetChanged()
        presenter.get().dismissProgress()
    }

    override fun onAddSelectedApp(isAdded: Boolean) {
        onGetDataChanges(isAdded)
    }

    /**
     * There is no else branch, so once a change sets RESULT_OK a later false does not undo it.
     */
    override fun onGetDataChanges(hasChanges: Boolean) {
        if (hasChanges) {
            setResult(Activity.RESULT_OK, Intent().putExtra(LauncherFragment.ADD_GAME_UPDATED, true))
        }
    }

    override fun onShowProgress() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
    }

    override fun onHideProgress() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
    }

    override fun onHideBottomSheetDialog() {
    }

    private fun onAppClicked(app: App) {
        // Selecting adds the app as a user game, unselecting removes it.
        app.isSelected = !app.isSelected
        // The flag is flipped before the redraw so the checkbox shows the new state, and the same
        // flipped value goes to the presenter.
        appAdapter.notifyDataSetChanged()
        presenter.get().addOrRemoveApp(app, app.isSelected)
    }

    /**
     * Inner so its click handler can call the activity's onAppClicked.
     */
    private inner class AppAdapter : RecyclerView.Adapter<AppAdapter.AppHolder>() {

        var apps: List<App> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AppHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_game, parent, false))

        override fun getItemCount() = apps.size

        override fun onBindViewHolder(holder: AppHolder, position: Int) {
            val app = apps[position]
            holder.itemView.findViewById<AppCompatImageView>(R.id.ivAppIcon).setImageDrawable(app.appIcon)
            holder.itemView.findViewById<TextView>(R.id.tvAppName).text = app.name
            holder.itemView.findViewById<CheckBox>(R.id.cbSelected).isChecked = app.isSelected
            // The listener captures the app bound now; rebinding the holder replaces it.
            holder.itemView.setOnClickListener { onAppClicked(app) }
        }

        inner class AppHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
