/*
 * Keeps a thread-safe map of gatekeepers keyed by name for each app id, and hands out copies.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry {
    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Null for an unknown app id; otherwise a snapshot list whose order follows the map.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val map: ConcurrentHashMap<String, GateKeeper> = gateKeepersByApp[appId] ?: return null
        return ArrayList<GateKeeper>(map.size).apply {
            map.entries.forEach { entry ->
                add(entry.value)
            }
        }
    }

    /**
     * Replaces the app's whole set; when names repeat, the later entry wins.
     */
    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach { gateKeeper ->
            map[gateKeeper.name] = gateKeeper
        }
        gateKeepersByApp[appId] = map
    }
}
