/*
 * Tests GameAppInteractorImpl's "my games": installed packages are matched against the
 * compatibility list fetched into the store, and apps added by hand are kept as untested games. It
 * also covers the last-played game and refreshes of the list. Fresh interactors from
 * newGameAppInteractor act as app restarts that read only the store. A launcher kept across steps
 * shows how the memory cache follows changes.
 */
package com.daltanor.controller.data

import android.app.Application
import com.daltanor.controller.presentation.model.App
import com.daltanor.controller.presentation.model.Game
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LauncherGamesTest {
    private val data = DataLayer()

    @After
    fun close() = data.close()

    @Test
    fun myGamesAreTheInstalledGamesOfTheCompatibilityList() = runBlocking {
        data.install("com.example.turboracer", "Turbo Racer")
        data.install("com.example.skyfighter", "Sky Fighter")
        // Notes is installed but not on the compatibility list, so it must not appear as a game
        // unless added by hand.
        data.install("com.example.notes", "Notes")

        val games = data.myGames()

        // Only installed packages on the list count as compatible. totalGames is 2, the two
        // compatible games plus zero untested, and all five rows of the list are stored.
        assertEquals(listOf("Sky Fighter", "Turbo Racer"), games.compatibleGames.map { it.name }.sorted())
        assertTrue(games.unTestedGames.isEmpty())
        assertEquals(2, games.totalGames)
        assertEquals(5L, data.dbGameCompatRepository.count())
        // kept as the user's games for the next start
        assertEquals(games.compatibleGames.toSet(), data.myGames().compatibleGames.toSet())
    }

    @Test
    fun aGameAddedByHandIsUntestedUntilRemovedByHand() = runBlocking {
        data.install("com.example.turboracer", "Turbo Racer")
        data.install("com.example.notes", "Notes")
        val launcher = data.newGameAppInteractor()
        // The launcher is loaded first so that its cachedGameAppData exists before cacheGameApp
        // changes it.
        data.myGames(launcher)
        val notes = data.appInteractor.getInstalledApps().single { it.packageName == "com.example.notes" }
        assertFalse(notes.isSelected)

        // as the add-game screen does it
        assertTrue(data.appInteractor.addOrRemoveApp(notes, true))
        launcher.cacheGameApp(notes, true, true)
        assertEquals(listOf("Notes"), launcher.cachedGameAppData!!.unTestedGames.map { it.name })
        assertTrue(data.appInteractor.getInstalledApps().single { it == notes }.isSelected)
        // A fresh interactor sees Notes as untested, so the hand-added choice lives in the store
        // and not only in the cache.
        assertEquals(listOf("Notes"), data.myGames().unTestedGames.map { it.name })

        assertTrue(data.appInteractor.addOrRemoveApp(notes, false))
        launcher.cacheGameApp(notes, false, true)
        assertTrue(launcher.cachedGameAppData!!.unTestedGames.isEmpty())
        assertTrue(data.myGames().unTestedGames.isEmpty())
        assertEquals(listOf("Turbo Racer"), data.myGames().compatibleGames.map { it.name })

        // A package that is not installed cannot be added, and the call returns false.
        assertFalse(data.appInteractor.addOrRemoveApp(App(packageName = "com.example.notinstalled"), true))
    }

    @Test
    fun theLastPlayedGameIsKeptWhileItIsACompatibleGame() = runBlocking {
        data.install("com.example.turboracer", "Turbo Racer")
        data.install("com.example.notes", "Notes")
        val launcher = data.newGameAppInteractor()
        data.myGames(launcher)

        launcher.setLastPlayedGame("com.example.turboracer")
        // myGames on a fresh interactor reloads the data after the last-played package has been
        // set on the launcher.
        data.myGames()
        val last = launcher.getLastPlayedGames().single()
        assertEquals("Turbo Racer", last.name)
        // The last-played game carries its feature image, built from the base URL.
        assertEquals(data.baseUrl + "images/turboracer_feature.png", last.appImageUrl)

        launcher.setLastPlayedGame("com.example.notes")
        data.myGames()
        // Notes is not a compatible game, so as the last-played package it yields an empty list.
        assertTrue(launcher.getLastPlayedGames().isEmpty())
    }

    @Test
    fun aGameInstalledLaterJoinsMyGamesAndSignalsTheChange() = runBlocking {
        val launcher = data.newGameAppInteractor()
        // Loaded with nothing installed, so the games installed afterwards show what
        // addInstalledGame changes.
        data.myGames(launcher)
        data.install("com.example.ninjarun", "Ninja Run")
        data.install("com.example.notes", "Notes")

        // A package on the compatibility list is added, which sets hasDataChanges and pushes true
        // on its channel. Notes is refused and nothing is stored for it.
        assertTrue(launcher.addInstalledGame("com.example.ninjarun"))
        assertTrue(launcher.hasDataChanges)
        assertEquals(true, launcher.hasDataChangesChannel.valueOrNull)
        assertFalse(launcher.addInstalledGame("com.example.notes"))
        assertEquals(listOf("com.example.ninjarun"), data.dbGameAppRepository.getGameApps().map { it.packageName })

        // removeGame returns true and deletes the stored row.
        assertTrue(launcher.removeGame("com.example.ninjarun"))
        assertTrue(data.dbGameAppRepository.getGameApps().isEmpty())
    }

    @Test
    fun aRefreshReplacesTheCompatibilityListAndOfflineTheStoredOneIsKept() = runBlocking {
        data.install("com.example.turboracer", "Turbo Racer")
        // A row that the cloud list lacks, stored before the refresh.
        data.dbGameCompatRepository.saveGame(Game(name = "Old Game", packageName = "com.example.oldgame"))

        data.newGameAppInteractor().getGameAppsUpdate()
        // The refresh replaces the whole list: the five cloud rows remain and the old row is gone.
        assertEquals(5, data.dbGameCompatRepository.getGames().size)
        assertEquals(null, data.dbGameCompatRepository.getGame("com.example.oldgame"))

        data.goOffline()
        data.newGameAppInteractor().getGameAppsUpdate()
        // Offline, the refresh leaves the stored five rows untouched.
        assertEquals(5L, data.dbGameCompatRepository.count())
    }

    @Test
    fun withoutStoreOrNetworkThereAreNoGamesAndUnknownPackagesGiveBareAnswers() = runBlocking {
        data.install("com.example.turboracer", "Turbo Racer")
        val launcher = data.newGameAppInteractor()

        // a last played game not stored yet is fetched from the cloud; an unknown one gives none
        launcher.setLastPlayedGame("com.example.skyfighter")
        assertEquals(listOf("Sky Fighter"), launcher.getLastPlayedGames().map { it.name })
        launcher.setLastPlayedGame("com.example.unknown")
        assertTrue(launcher.getLastPlayedGames().isEmpty())
        val unknown = launcher.getGame("com.example.unknown")
        // An unknown package still gives a game that holds only its package name and is not marked
        // as supported.
        assertEquals("com.example.unknown" to false, unknown.packageName to unknown.isControllerSupported)

        data.dbGameCompatRepository.deleteAll()
        data.goOffline()
        val games = data.myGames()
        // With the stored list deleted and no network, there is nothing to match installed
        // packages against, so both lists are empty and nothing is stored.
        assertTrue(games.compatibleGames.isEmpty() && games.unTestedGames.isEmpty())
        assertEquals(0L, data.dbGameCompatRepository.count())
    }
}
