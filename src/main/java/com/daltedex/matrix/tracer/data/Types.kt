/*
 * Enums whose constant names are written into records verbatim by serialize(), so renaming a
 * constant changes the values sent.
 */
package com.daltedex.matrix.tracer.data

enum class EventSubType { SESSION_START, SESSION_RESTART, SESSION_END, SESSION_PAUSE, PAGE_SHOW, PAGE_HIDE, CLICK }

enum class PageSubType { FULL_SCREEN_PAGE }

/** How the user reached a page. */
enum class Target { PAGE_TRANSFOR }

enum class Type { PAGE }
