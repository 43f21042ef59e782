/*
 * Part of the stand-in backend (see BackendServer).
 */
package stub.server;

class CommunityMethods {

    static void register(BackendServer server) {
    }
}
