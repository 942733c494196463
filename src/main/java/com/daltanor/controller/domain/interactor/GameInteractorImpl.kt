package com.daltanor.controller.domain.interactor

import android.content.Context

import com.daltanor.controller.data.cloud.repository.CldGameRepository
import com.daltanor.controller.data.common.repository.SharedPrefRepository
import com.daltanor.controller.data.database.repository.DbGameRepository
import com.daltanor.controller.data.mobile.AppManager
import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameByGenre

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

// Domain logic for section Game Discovery
@Singleton
class GameInteractorImpl @Inject constructor(
    private val dbGameRepository: DbGameRepository,
    private val cldGameRepository: CldGameRepository,
    private val sharedPrefRepository: SharedPrefRepository,
    appManager: AppManager,
    context: Context
) : BaseGameInteractorImpl(appManager, context), GameInteractor {



    override suspend fun getGames(): List<GameByGenre> {
        // check if there are already saved games then use that instead of GET from cloud

        val localGames = dbGameRepository.getGamesByGenreFormat()
        Timber.i("[getGames] Discovery: - Local total games is ${localGames.size}")
        // Any saved games win; the cloud is only asked when the db is empty.
        if (localGames.isNotEmpty()){
            return localGames
        }

        try{
            val cldGames = cldGameRepository.getGames()
            Timber.i("[getGames] Discovery: - Cloud total games is ${cldGames.size}")
            if (cldGames.isNotEmpty()){
                // The old rows are cleared first so the db holds only the cloud set, then it is
                // read back grouped by genre.
                dbGameRepository.deleteAll()
                dbGameRepository.saveGames(cldGames)
                Timber.i("[getGames] Discovery: - Cloud total games is ${cldGames.size}")

                val cloudGames = dbGameRepository.getGamesByGenreFormat()
                Timber.i("[getGames] Discovery: - Cloud games saved to db is ${cloudGames.size}")
                return cloudGames
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        // An empty cloud result and a failed request both end here as an empty list.
        return listOf()
    }

    override suspend fun getHotMonthGames(): List<FeaturedGame> {
        // the images returned in feature_image field is a list of images.
        // we only need one image so  in this class mapping, we pick the first image in the list
        // and assign it to appImageUrl field
        // this returns only the limited attribute needed in featured hot month games
        val featuredGames = mutableListOf<FeaturedGame>()
        dbGameRepository.getHotMonthGames().forEach {game ->
            FeaturedGame().apply {
                this.name = game.name
                this.rating = game.rating
                this.packageName = game.packageName
                this.shortDescription = game.shortDescription
                // A game with no feature images gets "" as its image URL.
                this.appImageUrl = if (game.featureImages.isNotEmpty()) game.featureImages[0] else ""
            }.also { featuredGames.add(it) }
        }

        return featuredGames
    }

    override suspend fun getGame(packageName: String): Game? {
        val game = dbGameRepository.getGame(packageName)
        if (game != null){
            // Prepends the short description and a blank line, e.g. "Fast racer" and "Full text"
            // become "Fast racer\n\nFull text".
            game.description = "${game.shortDescription}\n\n${game.description}"
        }

        return game
    }

    override suspend fun getGamesByGenre(genre: String): List<Game> {
        return dbGameRepository.getGamesByGenre(genre)
    }

    override suspend fun getAllGames(): List<Game> {
        val games = dbGameRepository.getGames()
        // Installed state is checked again on each call, since apps can be installed or removed at
        // any time.
        games.forEach { it.isInstalled = appManager.isAppInstalled(it.packageName) }

        return games.sortedBy { it.name }
    }

    // refresh the state of games if they are installed or not
    override suspend fun refreshGamesByGenre(games: List<Game>): List<Game> {
        games.forEach {
            it.isInstalled = appManager.isAppInstalled(it.packageName)
        }

        // The same list is returned, with its items changed in place.
        return games
    }

    override suspend fun getGameByGenre(genre: String): GameByGenre {
        dbGameRepository.getGameByGenre(genre).apply {
            this.games.forEach { it.isInstalled = appManager.isAppInstalled(it.packageName) }
            // Installed flags are set before sorting; the sorted copy then replaces games on the
            // returned object.
            this.games = this.games.sortedBy{ game -> game.name}
        }.also {
            return it
        }
    }

    override suspend fun getGamesUpdate() {
        try{
            val cloudGames = cldGameRepository.getGames()
            Timber.i("[getGamesUpdate] Discovery: - Cloud total games is ${cloudGames.size}")
            // An empty cloud result returns here, before deleteAll, so the saved games are kept
            // rather than wiped.
            if (cloudGames.isEmpty()) return

            dbGameRepository.deleteAll()
            dbGameRepository.saveGames(cloudGames)

            // Genres are read back from the db after the bulk save, so they come from the cloud
            // list just stored.
            val genres = dbGameRepository.getGenres()
            Timber.i("[updateGames] Discovery: - Cloud games. genre: $genres")

            genres.forEach {
                // a failure in one genre is logged and the next genre is processed
                try{
                    val cloudGamesByGenre = cldGameRepository.getGamesByGenre(it)

                    cloudGamesByGenre.forEach { game ->
                        // check if the game is one of the hot month games
                        // if it matches, set the hotmonth of the game to be true
                        val hotMonthGames = getHotMonthGames()
                        game.isHotMonth = hotMonthGames.any { hot -> hot.packageName == game.packageName }

                        // insert or update db games
                        dbGameRepository.saveGame(game)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
            Timber.i("[getGamesUpdate] Discovery: - Cloud games saved to DB")

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override suspend fun setLastPlayedGame(packageName: String) {
        sharedPrefRepository.setLastPlayedGame(packageName)
    }

}
