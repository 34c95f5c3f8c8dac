package com.ralrozo.an.gllibrary.render2;

public class ShaderSources {
	
	/* TEX */
    /* The transformation matrix is passed to the vertex shader via the variable 
     * "u_mvpMatrix". The position of the vertex is passed in the attribute named "a_position".
     * the texture coordinate is passed thru the shader using the varying variable "v_texCoord"
     */
    static public int texProgramHandle;
    /**
     * Attribute and uniform names here must match the names the caller looks up by string, or the
     * lookup returns -1.
     */
    static public String texVertexSource =
			    "uniform   mat4 u_mvpMatrix;" +
			    "attribute vec4 a_position;" +
			    "attribute vec2 a_texCoord;" +
			    "varying   vec2 v_texCoord;" +
			    "void main() {" +
			    "  gl_Position = u_mvpMatrix * a_position;" +
			    "  v_texCoord  = a_texCoord;" +
			    "}";
    static public String texFragmentSource = 
			    "precision mediump   float;" +
			    "varying   vec2      v_texCoord;" +
			    "uniform   sampler2D u_texture;" +
			    "void main() {" +
			    "  gl_FragColor  =\ttexture2D( u_texture, v_texCoord );" +
			    "}";
	
    /* ALPHA */
    /*
     * the alpha level is passed in "aMainAlpha" attribute. the value is passed thru the shader using "fMainAlpha"
     */
    static public int alphaProgramHandle;
    static public String alphaVertexSource =
			    "uniform   mat4 u_mvpMatrix;" +
			    "attribute vec4 a_position;" +
			    "attribute vec2 a_texCoord;" +			    
			    "varying   vec2 v_texCoord;" +
			    "attribute float aMainAlpha;" +
			    "varying   float fMainAlpha;" +			    
			    "void main() {" +
			    "  gl_Position = u_mvpMatrix * a_position;" +
			    "  v_texCoord  = a_texCoord;" +			    
			    "  fMainAlpha = aMainAlpha;" +
			    "}";
	
    /**
     * Only the alpha channel is scaled, so colour stays unpremultiplied and the blend mode must
     * expect that.
     */
    static public String alphaFragmentSource =
			    "precision mediump   float;" +
			    "varying   vec2      v_texCoord;" +
			    "uniform   sampler2D u_texture;" +
			    "varying float fMainAlpha;" +
			    "void main() {" +
			    "  vec4 tex     = texture2D(u_texture, v_texCoord);" +
			    "  gl_FragColor = vec4(tex.r,tex.g,tex.b,tex.a*fMainAlpha);" +
			    "}";

    /* SEA */
    /*
     * seaFoamAlpha is passed through aMainSeaAlpha  (float var)
     */
    static public int seaProgramHandle;
    static public String seaVertexSource = 
			    "uniform   mat4 u_mvpMatrix;" +
			    "attribute vec4 a_position;" +
			    "attribute vec2 a_texCoord;" +			    
			    "varying   vec2 v_texCoord;" +
			    "attribute float aMainSeaAlpha;" +
			    "varying   float fMainSeaAlpha;" +			    
			    "void main() {" +
			    "  gl_Position = u_mvpMatrix * a_position;" +
			    "  v_texCoord  = a_texCoord;" +			    
			    "  fMainSeaAlpha = aMainSeaAlpha;" +
			    "}";
    
    /*
     * u_SeaTexture2 - foam bitmap, sampled twice with the offsets vTime and vTime2
     * fMainSeaAlpha - sea foam alpha used to paint the foam
     * the foam is added to the land texture color in the shader instead of using Opengl ES blending
     */
    static public String seaFragmentSource =
			    "precision mediump   float;" +
			    "uniform   sampler2D u_LandTexture;" +
			    "uniform   sampler2D u_SeaTexture2;" +
			    "uniform   sampler2D u_SeaTexture3;" +
			    "varying   vec2      v_texCoord;" +
			    "uniform float vTime;" +
			    "uniform float vTime2;" +
			    "varying float fMainSeaAlpha;" +
			    "void main() {" +
				"vec4 final = texture2D(u_SeaTexture2,vec2(v_texCoord.x+vTime,v_texCoord.y)) * texture2D(u_SeaTexture2,vec2(v_texCoord.x+vTime2,v_texCoord.y+vTime2));" +
				"vec4 finalFoam = vec4(final.r * fMainSeaAlpha, final.g * fMainSeaAlpha, final.b * fMainSeaAlpha, final.a * fMainSeaAlpha);" +
				"vec4 result = texture2D( u_LandTexture  ,  v_texCoord);" +
		    	"gl_FragColor = vec4(finalFoam.r + result.r, finalFoam.g + result.g, finalFoam.b + result.b, finalFoam.a + result.a);" +
			    "}";
}
