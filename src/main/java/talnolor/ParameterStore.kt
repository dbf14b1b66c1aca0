/*
 * Looks up a parameter record by id in RmvParameterDb and returns its data, or null when no record
 * matches; the shared instance starts null.
 */
package talnolor

import de.talnolor.rmv.utils.parameterstorage.RmvParameterDb

class ParameterStore(val database:RmvParameterDb) {

    companion object {
        var instance:ParameterStore? = null
    }

    suspend fun fetchParameterData(parameterId:Long): String? {
        return database.parameterDao.findById(parameterId)?.data;
    }

}
