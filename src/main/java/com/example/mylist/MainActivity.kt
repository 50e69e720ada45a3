/*
 * Builds two activity-scoped view models from the app graph's factory, then renders whatever
 * MainScreenViewModel's uiState holds: a spinner, an error text or the navigation host.
 * HomeViewModel is made here rather than inside the nav graph, so the theme and the home screen
 * share one instance and its dark-mode flag. The other screens get their view models per back
 * stack entry through the same factory.
 */
package com.example.mylist

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.mylist.theme.MYLISTTheme
import com.example.mylist.ui.main.MainScreenUiState
import com.example.mylist.ui.main.MainScreenViewModel
import com.example.mylist.ui.screens.detail.DetailScreen
import com.example.mylist.ui.screens.home.HomeScreen
import com.example.mylist.ui.screens.home.HomeViewModel
import com.example.mylist.ui.screens.search.SearchScreen
import com.example.mylist.ui.screens.settings.SettingsScreen

/**
 * Shows the main state until the library first loads, then the app's screens, in the stored
 * light or dark theme.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // graph is assigned in MyListApplication.onCreate, which Android runs before any activity
        // is created.
        val factory = (application as MyListApplication).graph.viewModelFactory
        // Tied to this activity, so both view models below outlive rotation and are shared by
        // anything that asks this provider.
        val provider = ViewModelProvider(this, factory)
        val homeViewModel = provider[HomeViewModel::class.java]
        val mainScreenViewModel = provider[MainScreenViewModel::class.java]
        setContent {
            // Both flows are collected as Compose state, so a theme toggle or a load result
            // recomposes this tree.
            val isDarkMode by homeViewModel.isDarkMode.collectAsState()
            val uiState by mainScreenViewModel.uiState.collectAsState()
            MYLISTTheme(darkTheme = isDarkMode) {
                Surface(Modifier.fillMaxSize()) {
                    when (val state = uiState) {
                        MainScreenUiState.Loading -> Box(contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                        is MainScreenUiState.Error -> Text(state.throwable.message ?: "Something went wrong", Modifier.padding(24.dp))
                        is MainScreenUiState.Success -> AppNavHost(homeViewModel, factory)
                    }
                }
            }
        }
    }
}

@Composable
private fun AppNavHost(homeViewModel: HomeViewModel, factory: ViewModelProvider.Factory) {
    val navController = rememberNavController()
    // Routes are plain strings, and every navigate call below must match one of these patterns;
    // for example "detail/42" matches "detail/{itemId}".
    NavHost(navController, startDestination = "home") {
        composable("home") {
            HomeScreen(
                homeViewModel,
                onSearchClick = { navController.navigate("search") },
                onSettingsClick = { navController.navigate("settings") },
                onItemClick = { navController.navigate("detail/$it") },
            )
        }
        composable("search") {
            // viewModel here is scoped to this back stack entry, so popping the entry discards its
            // SearchViewModel; the trailing lambda receives an item id and opens its detail.
            SearchScreen(viewModel(factory = factory), onBack = { navController.popBackStack() }) {
                navController.navigate("detail/$it")
            }
        }
        // The itemId argument reaches DetailViewModel through the SavedStateHandle that
        // AppComponent builds from this entry's creation extras.
        composable("detail/{itemId}") {
            // After a delete, every entry above home is popped, including a search screen the
            // detail was opened from.
            DetailScreen(
                viewModel(factory = factory),
                onBack = { navController.popBackStack() },
                onDeleted = { navController.popBackStack("home", inclusive = false) },
            )
        }
        composable("settings") {
            SettingsScreen(viewModel(factory = factory), onBack = { navController.popBackStack() })
        }
    }
}
