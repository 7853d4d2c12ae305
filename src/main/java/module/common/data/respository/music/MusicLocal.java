/*
 * Empty package-private class; MusicRepository creates one but declares nothing here.
 */
package module.common.data.respository.music;

class MusicLocal {
}
