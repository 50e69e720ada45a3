/*
 * Holds one Provider per dependency, wired in field order, so each initializer may use only the
 * providers declared above it. single wraps a creator in DoubleCheck, which builds the instance on
 * the first get and reuses it afterwards. Screens reach the graph through viewModelFactory, which
 * looks up a creator by class. WorkManager reaches it through workerFactory, which maps the
 * worker's class name to its assisted factory.
 */
package com.example.mylist.di

import android.app.Application
import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import com.example.mylist.data.repository.ExportImportRepository_Factory
import com.example.mylist.data.repository.MediaRepository
import com.example.mylist.data.repository.MediaRepository_Factory
import com.example.mylist.data.repository.VersionCheckRepository_Factory
import com.example.mylist.data.sync.FirebaseSyncManager
import com.example.mylist.data.sync.FirebaseSyncManager_Factory
import com.example.mylist.data.sync.FirestoreSyncWorker
import com.example.mylist.data.sync.FirestoreSyncWorker_AssistedFactory_Impl
import com.example.mylist.data.sync.FirestoreSyncWorker_Factory
import com.example.mylist.theme.ThemePreferences
import com.example.mylist.ui.main.MainScreenViewModel
import com.example.mylist.ui.screens.detail.DetailViewModel
import com.example.mylist.ui.screens.detail.DetailViewModel_Factory
import com.example.mylist.ui.screens.home.HomeViewModel
import com.example.mylist.ui.screens.home.HomeViewModel_Factory
import com.example.mylist.ui.screens.search.SearchViewModel
import com.example.mylist.ui.screens.search.SearchViewModel_Factory
import com.example.mylist.ui.screens.settings.SettingsViewModel
import com.example.mylist.ui.screens.settings.SettingsViewModel_Factory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider

/**
 * The singleton component that Hilt would have generated beside the committed factories, written
 * by hand. MyListApplication creates it once. Each class is built through its committed factory,
 * and singletons are held in DoubleCheck.
 */
class AppComponent(application: Application) {
    /**
     * Wraps the existing application, and get always returns it.
     */
    private val context: Provider<Context> = InstanceFactory.create(application)
    /**
     * One Gson for every Retrofit converter and for export and import.
     */
    private val gson = single { AppModule.provideGson() }
    /**
     * The factory's get becomes the creator, and single caches its result.
     */
    private val defaultOkHttp = single(AppModule_ProvideDefaultOkHttpFactory.create()::get)
    /**
     * A separate client, passed only to the Jikan API, with AppModule's longer read timeout.
     */
    private val jikanOkHttp = single(AppModule_ProvideJikanOkHttpFactory.create()::get)
    /**
     * One Room database for this graph, opened on the first DAO request.
     */
    private val database = single { AppModule.provideDatabase(application) }
    /**
     * Not cached, like the unscoped provideMediaItemDao, so each get asks the single database
     * again.
     */
    private val dao = Provider { AppModule.provideMediaItemDao(database.get()) }
    private val auth = single { AppModule.provideFirebaseAuth() }
    private val firestore = single { AppModule.provideFirebaseFirestore() }

    /**
     * The API providers are built inline, so only this repository holds them, while the repository
     * itself is shared by the sync manager, export and the view models.
     */
    private val mediaRepositoryProvider = single(
        MediaRepository_Factory.create(
            dao,
            single(AppModule_ProvideTmdbApiFactory.create(defaultOkHttp, gson)::get),
            single(AppModule_ProvideOmdbApiFactory.create(defaultOkHttp, gson)::get),
            single(AppModule_ProvideJikanApiFactory.create(jikanOkHttp, gson)::get),
            single(AppModule_ProvideComicVineApiFactory.create(defaultOkHttp, gson)::get),
            single(AppModule_ProvideRawgApiFactory.create(defaultOkHttp, gson)::get)
        )::get
    )
    private val versionCheckRepository = single(
        VersionCheckRepository_Factory.create(context, single(AppModule_ProvideVersionApiFactory.create(defaultOkHttp, gson)::get))::get
    )
    private val themePreferences = single { ThemePreferences(application) }
    /**
     * Sync needs auth, Firestore and the same repository the screens edit.
     */
    private val syncManagerProvider = single(FirebaseSyncManager_Factory.create(auth, firestore, mediaRepositoryProvider)::get)
    private val exportImportRepository = single(ExportImportRepository_Factory.create(context, mediaRepositoryProvider, gson)::get)

    /**
     * The first read of either property builds the object and its dependencies; MyListApplication
     * reads syncManager to sign in.
     */
    val mediaRepository: MediaRepository get() = mediaRepositoryProvider.get()
    val syncManager: FirebaseSyncManager get() = syncManagerProvider.get()

    /** The ViewModels by class, as their committed _HiltModules key them. */
    private val viewModels: Map<Class<*>, (CreationExtras) -> ViewModel> = mapOf(
        HomeViewModel::class.java to {
            // Each call builds a new view model, and ViewModelProvider keeps one per owner.
            HomeViewModel_Factory.create(mediaRepositoryProvider, versionCheckRepository, themePreferences).get()
        },
        SearchViewModel::class.java to { SearchViewModel_Factory.create(mediaRepositoryProvider, syncManagerProvider).get() },
        SettingsViewModel::class.java to {
            SettingsViewModel_Factory.create(syncManagerProvider, exportImportRepository).get()
        },
        DetailViewModel::class.java to { extras ->
            DetailViewModel_Factory.create({ extras.createSavedStateHandle() }, mediaRepositoryProvider, syncManagerProvider).get()
        },
        MainScreenViewModel::class.java to { MainScreenViewModel(mediaRepository) },
    )

    /**
     * Used both by MainActivity's activity provider and by the nav entries' viewModel calls.
     */
    val viewModelFactory = object : ViewModelProvider.Factory {
        // A class missing from the map makes getValue throw NoSuchElementException, and cast
        // checks the built object against the requested type. Only the DetailViewModel creator
        // reads extras, to build a SavedStateHandle that carries its nav arguments.
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            modelClass.cast(viewModels.getValue(modelClass)(extras))
    }

    /** The workers by class name, as FirestoreSyncWorker_HiltModule keys them. */
    @Suppress("UNCHECKED_CAST")
    val workerFactory: WorkerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
        mapOf(
            FirestoreSyncWorker::class.java.name to FirestoreSyncWorker_AssistedFactory_Impl.create(
                FirestoreSyncWorker_Factory.create(syncManagerProvider)
            ) as Provider<WorkerAssistedFactory<out ListenableWorker>>
        )
    )

    /** One instance, made on first use, as Hilt's singleton scope holds it. */
    private fun <T : Any> single(create: () -> T): Provider<T> = DoubleCheck.provider<T>(dagger.internal.Provider(create))
}
