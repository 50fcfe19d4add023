/*
 * Reads and writes the e-book listen flag and user-guide flag through MainRepository. Each method
 * forwards one call and keeps no state of its own.
 */
package app.books.model

import com.torletix.weparent.drawablebooks.repository.MainRepository

class EBookListenRepository {
    private val repository = MainRepository.create()

    fun getListenStatus(): Boolean {
        return repository.eBookListenStatus()
    }

    fun saveListenStatus(hasListen: Boolean) {
        repository.saveEBookListenStatus(hasListen)
    }

    fun canShowUserGuide():Boolean{
        return repository.canShowEBookUserGuide()
    }

    fun disableUserGuide(){
        repository.disableEBookUserGuide()
    }
}
