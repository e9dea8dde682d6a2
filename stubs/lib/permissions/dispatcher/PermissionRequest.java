// Stand-in for PermissionsDispatcher (permissions.dispatcher; only its AndroidX build is served): the
// answer to a rationale, either go on with the permission request or drop it.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
