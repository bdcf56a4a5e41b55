/*
 * Callbacks a collector implements for clicks, session transitions and page show or hide. Stop and
 * pause take a nullable name, while start and restart require one.
 */
package com.daltedex.matrix.tracer.core

interface IEventCollect {
    fun onClick(clickViewName: String, pathId: String, pageId: String?)
    fun onSessionEventStart(name: String)
    fun onSessionEventRestart(name: String)
    fun onSessionStop(name: String?)
    fun onSessionPause(name: String?)
    fun onPageShow(name: String, originId: String?, originName: String?, targetId: String?)
    fun onPageHide(name: String, originId: String?, originName: String?, targetId: String?)
}
