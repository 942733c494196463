/*
 * Checks GameInteractorImpl's game catalogue. The first read fetches the catalogue from the local
 * cloud server into the store, and later reads come from the store even offline. A refresh
 * replaces the stored rows. Each test gets a new DataLayer with an empty store, closed in @After.
 */
package com.daltanor.controller.data

import android.app.Application
import com.daltanor.controller.presentation.model.Game
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoveryCatalogueTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts its own server and
     * store.
     */
    private val data = DataLayer()

    @After
    fun close() = data.close()

    @Test
    fun theCatalogueIsFetchedIntoTheStoreAndReadByGenreAndHotThisMonth() = runBlocking {
        // Installed before the first fetch so that Ninja Run is reported as installed when the
        // Action genre is read further down.
        data.install("com.example.ninjarun", "Ninja Run")
        val genres = data.gameInteractor.getGames()

        // The five catalogue games fall into three genres. Racing shows Turbo Racer as its
        // featured game and lists only the remaining Drift Kings, and all five rows end up in the
        // store.
        assertEquals(listOf("Action", "Puzzle", "Racing"), genres.map { it.genre }.sorted())
        val racing = genres.single { it.genre == "Racing" }
        assertEquals("Turbo Racer", racing.featuredGame!!.name)
        assertEquals(listOf("Drift Kings"), racing.games.map { it.name })
        assertEquals(5L, data.dbGameRepository.count())

        val hot = data.gameInteractor.getHotMonthGames()
        assertEquals(setOf("Turbo Racer", "Sky Fighter"), hot.map { it.name }.toSet())
        // Image URLs are built from the base URL followed by images/, so they point at the same
        // local server.
        assertTrue(hot.all { it.appImageUrl.startsWith(data.baseUrl + "images/") })

        val action = data.gameInteractor.getGameByGenre("Action")
        assertEquals(listOf("Ninja Run" to true, "Sky Fighter" to false), action.games.map { it.name to it.isInstalled })
        assertEquals("Stack falling blocks into lines.\n\nClassic and timed modes with a daily challenge.",
            data.gameInteractor.getGame("com.example.blockdrop")!!.description)

        // read from the store from now on, the cloud is not asked again
        data.goOffline()
        // The whole list is compared, so an offline read must return genres, featured games and
        // members equal to the online result.
        assertEquals(genres, data.gameInteractor.getGames())
        assertNull(data.gameInteractor.getGame("com.example.unknown"))
    }

    @Test
    fun aRefreshReplacesTheStoredCatalogueAndKeepsItsHotGames() = runBlocking {
        // A row that the cloud catalogue lacks, stored before the refresh, must be gone afterwards
        // from the sorted five names.
        data.dbGameRepository.saveGame(Game(name = "Old Game", packageName = "com.example.oldgame", listGenre = "Racing"))

        data.gameInteractor.getGamesUpdate()

        assertEquals(listOf("Block Drop", "Drift Kings", "Ninja Run", "Sky Fighter", "Turbo Racer"),
            data.gameInteractor.getAllGames().map { it.name })
        assertEquals(setOf("Turbo Racer", "Sky Fighter"), data.gameInteractor.getHotMonthGames().map { it.name }.toSet())
        assertEquals("Ninja Run", data.gameInteractor.getGameByGenre("Action").featuredGame?.name)
    }

    @Test
    fun withoutNetworkAnEmptyStoreStaysEmpty() = runBlocking {
        data.goOffline()

        // With no network and nothing stored, reading gives an empty list, and a refresh neither
        // throws nor stores anything.
        assertTrue(data.gameInteractor.getGames().isEmpty())
        data.gameInteractor.getGamesUpdate()
        assertEquals(0L, data.dbGameRepository.count())
    }
}
