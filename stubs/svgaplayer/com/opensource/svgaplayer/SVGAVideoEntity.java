// Stand-in for SVGAPlayer (plain stand-in): a decoded animation; this stand-in decodes none.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
