// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.annotations

/** Marks an object whose constants are event keys; the SDK's build generates an adapter for each. */
@Target(AnnotationTarget.CLASS)
annotation class ImglyEvents
