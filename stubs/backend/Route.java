// Backend replacement (stands in for the app's server): one path, e.g. "Register/login"; returns the payload put under "data".
package backend;

public interface Route {
    Object handle(Req req) throws Exception;
}
