package zygame.modules;

/**
 * Stand-in for the zygame ad framework: its banner refresh timer, which the banner plug-in makes
 * but never starts.
 */
public class BannerRefresh {
}
