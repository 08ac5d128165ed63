@file:OptIn(InternalCoroutinesApi::class)

package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * A main-thread dispatcher that also supports delays.
 */
abstract class MainDispatcherBase : MainCoroutineDispatcher(), Delay
