package app.dispatch

import sa.l0_2
import sa.s1_2

/**
 * MainDispatcherLoader.main casts HandlerContext to this type; if that cast fails, main stays
 * null.
 */
abstract class MainDispatcherBase : s1_2(), l0_2
