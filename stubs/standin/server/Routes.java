// Stand-in for the app's backend (the real server can't be had): one routes class per part registers its endpoints.
package standin.server;

public interface Routes {
    void register(StandInServer server);
}
