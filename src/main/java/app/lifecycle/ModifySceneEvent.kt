/*
 * Bus event that ModifyFinishListener subscribes to so it can reset its handler.
 */
package app.lifecycle

import com.torletix.exposed.login.ILoginApi

class ModifySceneEvent(scene: ILoginApi.ModifyScene)
