/*
 * Holds the GLSL source of the one shader program that SpriteRenderer.init compiles and links, and
 * the program handle that init stores. The vertex stage multiplies each corner by the MVP matrix.
 * It passes the three texture-coordinate sets and the per-vertex sea alpha through unchanged. The
 * fragment stage samples four textures and adds a scrolling, faded layer over the base image
 * wherever the mask allows it.
 */
package com.ralrozo.an.gllibrary.render;

public class ShaderSources {

	/**
	 * Set by SpriteRenderer.init and zero until then.
	 */
	public static int program;
	
	public static String vertexShaderSource =
	
		"uniform   mat4 u_mvpMatrix;" +
		"attribute vec4 a_position;" +
		"attribute vec2 a_texCoord;" +
		
		"attribute vec2 a_texCoord1;" +
		
		"varying   vec2 v_texCoord;" +
		
		"attribute vec2 a_texCoord_Mask;" +
		"varying   vec2 v_texCoord_Mask;" +
		
		"varying   vec2 v_texCoord1;" +
		
		//sea stuff
		"attribute float aSeaAlpha;" +
		"varying   float fSeaAlpha;" +
		
		"void main() {"  +
		"  gl_Position = u_mvpMatrix * a_position;" +
		"  v_texCoord  = a_texCoord;" +
		"  v_texCoord_Mask  = a_texCoord_Mask;" +
		
		"  v_texCoord1  = a_texCoord1;" +
		
		"  fSeaAlpha = aSeaAlpha;" +
		
		"}";
	
	/**
	 * Two sea textures are sampled at v_texCoord1. The first is shifted by fTime on x only and the
	 * second by fTime2 on both axes. They are multiplied and scaled by fSeaAlpha. The floor of the
	 * mask alpha is 1 only at alpha 1.0. So a mask alpha of 0.6 gives mul 0 and the layer is added
	 * to the base colour, while 1.0 leaves the base colour alone.
	 */
	public static String fragmentShaderSource =
   
    "precision mediump   float;" +
    "uniform   sampler2D u_texture;" + 
    
    "uniform   sampler2D u_texture2;" +  
    
    "uniform   sampler2D u_texture3;" + 
    
    "uniform   sampler2D u_AlphaTexture;" +
    
    "varying   vec2      v_texCoord;" +
    "varying   vec2      v_texCoord_Mask;" +
    
    "varying   vec2      v_texCoord1;" +
    
    //sea uniforms
    "uniform float fTime;" +
    "uniform float fTime2;" +
    
    //sea alpha
    "varying float fSeaAlpha;" +
    
    "void main() {"                                 +
    
    "vec4 final = texture2D(u_texture2,vec2(v_texCoord1.x+fTime,v_texCoord1.y)) * texture2D(u_texture3,vec2(v_texCoord1.x+fTime2,v_texCoord1.y+fTime2));"+
    
    "vec4 finalFoam = vec4(final.r * fSeaAlpha, final.g * fSeaAlpha, final.b * fSeaAlpha, final.a * fSeaAlpha);" + 
	
	"vec4 result = texture2D( u_texture  ,  v_texCoord );" +
	"float mul = floor(texture2D( u_AlphaTexture  ,  v_texCoord_Mask ).a);" +
	"gl_FragColor = vec4((finalFoam.r * (1.0 - mul)) + result.r, (finalFoam.g * (1.0 - mul)) + result.g, (finalFoam.b * (1.0 - mul)) + result.b, (finalFoam.a * (1.0 - mul)) + result.a);" +
	
	"}";

}
