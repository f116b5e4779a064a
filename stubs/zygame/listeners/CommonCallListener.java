package zygame.listeners;

/**
 * Stand-in for the zygame ad framework: the callback handed to an SDK's initialiser, which the
 * plug-ins here never call.
 */
public interface CommonCallListener {
}
