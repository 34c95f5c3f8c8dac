/*
 * Builds a physics world from a JSON asset. Each entry of metaworld.metabody, paired with the
 * metaimage entry at the same index, becomes a static body, a dynamic body, or extra shapes on the
 * body created just before it, depending on flags packed into the entry's name. After that, the
 * metajoint entries connect bodies. Settings for each body live in instance fields: resetFlags
 * clears them, parseFlags fills them, and the create and add methods read them, so that order must
 * hold for every body. bodyIdMap links JSON ids to world body ids so that joints, built last, can
 * find their ends. BodyInfo records go into BodyRegistry, keyed by world body id.
 */
package com.ralrozo.an.brainshapes.game;

import android.content.Context;
import android.util.Log;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.libigtworld2d.IGT2DPoint;
import com.ralrozo.an.libigtworld2d.IGT2DShape;
import com.ralrozo.an.libigtworld2d.IGT2D_BODY_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_DynObj;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_StaObj;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_JOINT_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_STAOBJ_BALOON_BLAST_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_STAOBJ_TYPE;
import com.ralrozo.an.libigtworld2d.IGTWorld2D;
import com.ralrozo.an.libigtworld2d.IIGT2DPoint;
import com.ralrozo.an.libigtworld2d.libigtworld2d;
import com.ralrozo.an.brainshapes.model.ShapeGroup;
import com.ralrozo.an.brainshapes.checksum.TextureChecksums;
import com.ralrozo.an.gllibrary.util.AssetReader;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldReader {
    /**
     * Fields from here through transparency hold flags parsed from the current body's name.
     * resetFlags clears them before each body.
     */
    boolean useShapeBody; int bodyGroup;
    int shapeId;
    int metaIndex; IGTWorld2D world; IGT2D_JOINT_TYPE jointType;
    /**
     * bodyType 0 builds a static body and 1 a dynamic one. Any other value, including -1 when the
     * name has no typ flag, builds nothing unless a shp flag is present.
     */
    int bodyType,bodyKind,bodyWidth,bodyHeight,bodyCount,staObjType,triggerType;
    float density,friction,restitution,maxLinearVelocity,transparency;
    float metaJ,metaK,metaL,centerX,centerY;
    /**
     * metaBodies has one slot per JSON body. storeMetaBody fills the slots in order, advancing
     * metaIndex.
     */
    ShapeGroup[] fixtureShapes; BodyInfo[] metaBodies;
    private boolean hasVertexData,hasExtraData;IGT2DPoint anchorA,anchorB;
    int fixtureCount;
    /**
     * Maps each JSON body "id" to the world body id. addShapeToBody2 fills it and createJoint
     * reads it.
     */
    HashMap bodyIdMap=new HashMap();
    public WorldReader(Context context) {
    }


    public void readWorld(String filePath,IGTWorld2D world) {
        this.world=world;
        // Any exception is logged and ends the read. Bodies and joints already created stay in the
        // world.
        try {
            String json = AssetReader.readAsset(filePath);
            JSONObject reader = new JSONObject(json);
            JSONObject oMetaWorld = reader.getJSONObject("metaworld");
            JSONArray oMetaBodyArray = oMetaWorld.getJSONArray("metabody");  //metabody array
            bodyCount=oMetaBodyArray.length();   //also body array length
            allocMetaBodies(bodyCount);
            JSONArray image=oMetaWorld.getJSONArray("metaimage");  //metaimage array
            for (int i = 0; i < oMetaBodyArray.length(); i++) {
                JSONObject oMetaBodyData = oMetaBodyArray.getJSONObject(i);
                String bodyName=oMetaBodyData.getString("name");
                // If metaimage has fewer entries than metabody, this lookup throws and the
                // remaining bodies are skipped.
                JSONObject oMetaImage=image.getJSONObject(i);
                {
                    resetFlags();
                    parseFlags(bodyName);
                    // A shp flag takes precedence over typ. The entry's fixtures are added to the
                    // body at index numBodies-1, the most recently created one. For example,
                    // "typ1_den2" followed by "shp0" gives one dynamic body with both entries'
                    // shapes.
                    if(useShapeBody==true){
                        IGT2D_Body[] bodies=world.getBodiesArray(); 
                        IGT2D_Body body=bodies[world.getNumBodies()-1];
                        if(body!=null) addShapeToBody2(oMetaBodyData, body);                        
                    }    
                    else if(bodyType==0){
                       createStaticBody2(oMetaBodyData, oMetaImage,world);
                    }
                    else if(bodyType==1){
                        createDynamicBody2(oMetaBodyData, oMetaImage);
                    }
                }
            }
            // Joints are optional. They are read only after every body exists, so bodyIdMap holds
            // both ends.
            JSONArray metajoint = null;
            if(oMetaWorld.has("metajoint")){
                metajoint=oMetaWorld.getJSONArray("metajoint");
            }
            if(metajoint!=null){
                for (int i = 0; i < metajoint.length(); i++) {
                    JSONObject oJoint = metajoint.getJSONObject(i);
                    createJoint(oJoint);
                }
            }
        }
        catch(Exception e){
            Log.e("Catch==IGT_JsonReader=","readWorldDetails() "+e);
        }
      
    }
    /**
     * Restarts metaIndex at 0 and fills count fresh BodyInfo slots. Here -1 marks an id, group or
     * vertexMode as unset, and 3 is the default bodyKind.
     */
    void allocMetaBodies(int count){
    	metaIndex=0;
    	metaBodies = new BodyInfo[count];
        for(int k=0;k<count;k++){
        	metaBodies[k]=new BodyInfo();
        	metaBodies[k].bodyId=-1;
        	metaBodies[k].active=false;
        	metaBodies[k].vertexMode=-1;
        	metaBodies[k].shapes=null;
            metaBodies[k].bodyGroup=-1;
            metaBodies[k].metaK=0;
            metaBodies[k].metaL=0;
            metaBodies[k].metaJ=0;
            metaBodies[k].visible=true;
            metaBodies[k].fixtureCount=0;
            metaBodies[k].extraValue=0;
            metaBodies[k].bodyKind=3;
        }
    }
    /**
     * Splits the name on "_". Each token's first three characters choose the field, and the rest
     * is parsed as its value. For example, "typ1_den2.5_fri0.3" sets bodyType 1, density 2.5 and
     * friction 0.3. Unknown prefixes are ignored. A token shorter than three characters, or a
     * value that is not a number, throws, and the catch in readWorld stops the read.
     */
    public void parseFlags(String flags) {
        String[] tokens = flags.split("_");
        for (int i = 0; i < tokens.length; i++) {
            String flag = tokens[i].substring(0, 3);
            if (flag.equals("typ")) {
                bodyType=Integer.parseInt(tokens[i].substring(3, tokens[i].length()));
            }
            if (flag.equals("shp")) {
                useShapeBody=true;
                shapeId=Integer.parseInt(tokens[i].substring(3, tokens[i].length()));
            }
            if (flag.equals("bwd")) {
                bodyWidth=Integer.parseInt(tokens[i].substring(3, tokens[i].length()));
            }
            if (flag.equals("bhg")) {
                bodyHeight=Integer.parseInt(tokens[i].substring(3, tokens[i].length()));
            }
            if (flag.equals("den")) {
                density=Float.parseFloat(tokens[i].substring(3, tokens[i].length()));
            }
            if (flag.equals("fri")) {
            	friction=Float.parseFloat(tokens[i].substring(3, tokens[i].length()));
            }
            if (flag.equals("res")) {
                restitution=Float.parseFloat(tokens[i].substring(3, tokens[i].length()));
            }
            // bdt carries no value. It only makes storeMetaBody keep the fixture vertices in world
            // space.
            if (flag.equals("bdt")) {  //bodies data to be added from json file
            	hasVertexData=true;
    		}
            if (flag.equals("lvc")) {
                maxLinearVelocity=Float.parseFloat(tokens[i].substring(3, tokens[i].length()));
            }
            if (flag.equals("sbt")) {
                staObjType=Integer.parseInt(tokens[i].substring(3, tokens[i].length()));
            }
            if (flag.equals("bnt")) {
                bodyKind=Integer.parseInt(tokens[i].substring(3, tokens[i].length()));
            }
            if (flag.equals("trg")) {
                triggerType=Integer.parseInt(tokens[i].substring(3, tokens[i].length()));
            }
            if (flag.equals("tra")) {
                transparency=Float.parseFloat(tokens[i].substring(3, tokens[i].length()));
            }
            if (flag.equals("tpx")) {
               Float.parseFloat(tokens[i].substring(3, tokens[i].length()));
            }
            if (flag.equals("tpy")) {
               Float.parseFloat(tokens[i].substring(3, tokens[i].length()));
            }
        }
    }


    /**
     * -1 means "not given" for the optional values. triggerType and transparency go back to 0, as
     * for the first body, unless the name sets them again.
     */
    public void resetFlags(){
        bodyKind=-1;
    	bodyType=-1;
        useShapeBody=false;
        shapeId=-1;
    	bodyHeight=-1;
    	bodyWidth=-1;
        staObjType=-1;
        density=-1;
        friction=-1;
        restitution=-1;
        hasVertexData=false;
        hasExtraData=false;
        maxLinearVelocity=-1;
        bodyGroup=-1;
        metaJ=-1;
        metaK=-1;
        metaL=-1;
        triggerType=0;
        transparency=0;
    }
    /**
     * Records the JSON id against the world id. It then reads the centre, adds the first shape of
     * every fixture, applies the physics flags and the angle, and finally stores metadata. The
     * static and dynamic builders both call it after creating their body.
     */
    public void addShapeToBody2(JSONObject oPhyBody,IGT2D_Body body) {
        try {
        	int id = oPhyBody.getInt("id");
        	int k=body.getId();       	
        	bodyIdMap.put(id, k);            
            if(oPhyBody.get("position")instanceof JSONObject){
                JSONObject position = oPhyBody.getJSONObject("position");
                if(position.has("x")){
                	centerX=(float)position.getDouble("x");
                	centerY=(float)position.getDouble("y");
                }
            }
            else{
            	centerX=0;
            	centerY=0;
            }
            if (oPhyBody.has("fixture")) {
                JSONArray oFixtureArray = oPhyBody.getJSONArray("fixture");
                // These bounds start outside the fixture loop, so they cover every polygon seen so
                // far. Fixtures spanning x -5..5 and 0..10 give a box width of 15.
                float minY=9999,maxY=-9999,maxX=-9999,minX=9999;
                for (int j = 0; j < oFixtureArray.length(); j++) {
                    JSONObject oFixtureData = oFixtureArray.getJSONObject(j);
                    JSONArray shapeArray = oFixtureData.getJSONArray("shapes");//shapes array
                    // Only the first shape of each fixture is used.
                    JSONObject shape=shapeArray.getJSONObject(0);//shapes array first element 
                    if(shape.getString("type").equals("circle")){//if circle
                        double radius=shape.getDouble("radius");
                        // Any lvc flag sets linear velocity (50,10) before a circle is added,
                        // whatever the flag's value.
                        if(maxLinearVelocity!=-1) body.setLinearVelocity(50, 10);
                        body.addShapeAsCircle(centerX,centerY,(float)radius);
                    }
                    else{//if polygon
                        JSONObject oVertices = oFixtureData.getJSONObject("vertices");//vertices array
                        JSONArray x = oVertices.getJSONArray("x");//x array
                        JSONArray y = oVertices.getJSONArray("y");//y array
                        // The points are copied into the library's native point array, whose
                        // cast() is handed to addShapeAsPolygon.
                        IIGT2DPoint vertexArray= new IIGT2DPoint(x.length());
                        IGT2DPoint[] vertexList = new IGT2DPoint[x.length()];
                        for (int k2 = 0; k2 < x.length(); k2++) {
                            float xDouble = (float)x.getDouble(k2);
                            float yDouble =(float)y.getDouble(k2);
                             if(xDouble<=minX) minX=xDouble;
                             if(xDouble>=maxX) maxX=xDouble;
                             if(yDouble<=minY) minY=yDouble;
                             if(yDouble>=maxY) maxY=yDouble;
                            vertexList[k2] = new IGT2DPoint();
                            vertexList[k2].setFX(xDouble);
                            vertexList[k2].setFY(yDouble);
                            vertexArray.setitem(k2,vertexList[k2]);
                        }
                        body.addShapeAsPolygon(x.length(), vertexArray.cast());
                        // Only polygons resize the bounding box. Circles leave it unchanged.
                        body.setBoundingShapeAsBox(maxX-minX, maxY-minY);
                    }
                }
            }
            if(body.getType()==IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_STATIC){  //if static                       
                IGT2D_FMGI_StaObj staObj= IGT2D_FMGI_StaObj.GetchildClass(libigtworld2d.CreateFMGI(IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_STAOBJ,body));
                staObj.updateCenter(centerX, centerY);
            }
            if(density!=-1)  body.setDensity(density);
            // Friction is 0.2 unless a fri flag gives another value.
            float defaultFriction=.2f;
            body.setFriction(defaultFriction);
            if(friction!=-1) body.setFriction(friction);
            if(restitution!=-1) body.setRestitution(restitution);
            body.setCenter(centerX, centerY);
            // The JSON angle goes through Math.toDegrees before setAngle. For example, 1.5708
            // becomes about 90.
            double angle = (float)oPhyBody.getDouble("angle");
            body.setAngle((float)Math.toDegrees(angle));
            // Updates the game info attached to the body, set by createStaticBody2 before it calls
            // here, with the final centre and angle.
            if(body.getType()==IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_STATIC){  //if static                       
                IGT2D_FMGI_StaObj staObj= IGT2D_FMGI_StaObj.GetchildClass(body.getGameInfo());
                staObj.updateCenter(centerX, centerY);
                staObj.updateAngle((float)Math.toDegrees(angle));
            }         
            // bwd or bhg replace the computed box size. If only one is given, the other is passed
            // as -1.
            if (bodyWidth!=-1 || bodyHeight!=-1) {   
                body.setBoundingShapeAsBox(bodyWidth,bodyHeight);
            }
            // Runs last so that the stored metadata follows every setting made above.
            storeMetaBody(oPhyBody,body);
            
        } catch (JSONException e) {
            Log.e("Catch==IGT_JsonReader=","addShapeToBody()");
            e.printStackTrace();  
        }
    }
    /**
     * The non-short-circuit | evaluates both sides. An entry that created its own body is always
     * stored. A shp entry is stored only if the target body has no user data.
     */
    void storeMetaBody(JSONObject oPhyBody,IGT2D_Body body){
    	if(body.getUserData()==null | useShapeBody==false){
	    	// Only bodyKind 1 and 4 are copied. Anything else keeps the default 3.
	    	switch(bodyKind){
	    		case 1:metaBodies[metaIndex].bodyKind=1;break;
	    		case 4:metaBodies[metaIndex].bodyKind=4;break;
	    	}

	    	// Vertices are stored in world space by adding the body centre, e.g. centre (100,50)
	    	// and vertex (-5,5) give (95,55).
	    	if(hasVertexData){
	    		JSONArray oFixtureArray;
	            try {
	                oFixtureArray = oPhyBody.getJSONArray("fixture");
                    fixtureCount=oFixtureArray.length();
                    fixtureShapes=new ShapeGroup[fixtureCount];
                    metaBodies[metaIndex].shapes=new ArrayList<ShapeGroup>();
	                for (int j = 0; j < oFixtureArray.length(); j++) {
	                    JSONObject oFixtureData = oFixtureArray.getJSONObject(j);
	                    JSONObject oVertices = oFixtureData.getJSONObject("vertices");
 	                    JSONArray x = oVertices.getJSONArray("x");
	                    JSONArray y = oVertices.getJSONArray("y");
                        fixtureShapes[j]=new ShapeGroup();
                            fixtureShapes[j].count=x.length();
	                        for (int m = 0; m < x.length(); m++) {
                                fixtureShapes[j].children.add(new Point2(centerX + ((float)x.getDouble(m)),centerY + ((float)y.getDouble(m))));
	                        }
                        metaBodies[metaIndex].shapes.add(fixtureShapes[j]);
                    }
                    // vertexMode 1 marks that shapes holds world-space vertices. If a JSON error
                    // stops the loop, the partial shapes are kept and vertexMode stays -1.
                    metaBodies[metaIndex].vertexMode=1;
                    metaBodies[metaIndex].fixtureCount=fixtureCount;
	            } catch (JSONException e) {
	                e.printStackTrace();
	                }
	    		}
	    	if(hasExtraData){
	    		metaBodies[metaIndex].bodyGroup=bodyGroup;
	    		metaBodies[metaIndex].metaK=metaK;
	    		metaBodies[metaIndex].metaL=metaL;
	    		metaBodies[metaIndex].metaJ=metaJ;
	    		}
	    	int bodyId=body.getId();
              // Each store uses the next slot, so one read can store at most as many bodies as
              // metaBodies holds.
              BodyRegistry.register(bodyId,metaBodies[metaIndex]);
	    	metaIndex++;
    	}
    	
    }
    

    /**
     * Reads both anchors, maps the JSON body ids through bodyIdMap to world bodies, reads the
     * numeric limits, and asks the world for the joint.
     */
    void createJoint(JSONObject joint) {
    	anchorA=new IGT2DPoint();
    	anchorB=new IGT2DPoint();
        try {
        	if(joint.get("anchorA")instanceof JSONObject){
	            JSONObject oAnchorA=joint.getJSONObject("anchorA");
	            anchorA.setFX(Float.parseFloat(oAnchorA.getString("x")));
	            anchorA.setFY(Float.parseFloat(oAnchorA.getString("y")));
        	}
        	else if(joint.get("anchorA")instanceof Integer){
        		anchorA.setFX(0);
            	anchorA.setFY(0);
        	}
        	if(joint.get("anchorB")instanceof JSONObject){
	            JSONObject oAnchorB=joint.getJSONObject("anchorB");
	            anchorB.setFX((float)oAnchorB.getDouble("x"));
	            anchorB.setFY((float)oAnchorB.getDouble("y"));
        	}
        	else if(joint.get("anchorB")instanceof String){
        		anchorB.setFX(0);
            	anchorB.setFY(0);
        	}
        	String sJointType=joint.getString("type");
            int  bodyAIndex=joint.getInt("bodyA");
            int  bodyBIndex=joint.getInt("bodyB");
            IGT2D_Body[] bodies=world.getBodiesArray();
            int bodyCount=world.getNumBodies();
            // If a JSON id is not in the map, unboxing null throws NullPointerException. The
            // JSONException catch here does not handle it, so readWorld's catch ends the remaining
            // joints.
            int idA=(int)bodyIdMap.get(bodyAIndex);
            int idB=(int)bodyIdMap.get(bodyBIndex);
            IGT2D_Body bodyA=null;
            IGT2D_Body bodyB=null;
            for(int j=0;j<bodyCount;j++){
            	IGT2D_Body body=bodies[j];
            	if(idA==body.getId()){
            		bodyA=body;
            	}
            	if(idB==body.getId()){
            		bodyB=body;
            	}
            	// The scan stops as soon as both ends are found.
            	if(bodyA!=null && bodyB!=null) break;
            }
            if(sJointType.equals("revolute")){
            	jointType=IGT2D_JOINT_TYPE.IGT2D_JOINT_TYPE_REVOLUTE;
            }
            if(sJointType.equals("rope")){
            	jointType=IGT2D_JOINT_TYPE.IGT2D_JOINT_TYPE_ROPE;
            }
            // The order of these names matches the trailing createJoint arguments. A rope joint
            // with only maxLength 3 passes 0,0,0,0,0,3.
            String[] jointDetails={"referenceAngle","lowerLimit","upperLimit","maxMotorTorque","motorSpeed","maxLength"};
            float[] jointValues=readJointFloats(joint,jointDetails);
            world.createJoint(jointType, bodyA, bodyB, anchorA, anchorB,false,jointValues[0],jointValues[1],jointValues[2],jointValues[3],jointValues[4],jointValues[5]);
        } catch (JSONException e) {
            Log.e("Catch==IGT_JsonReader=","createJoints()");
            e.printStackTrace();
        }
    }
    /**
     * Missing keys give 0. Values that are present but not numbers also stay 0.
     */
    public float[] readJointFloats(JSONObject oPhyJoint, String[]details) {
    	float[] values=new float[details.length];
    	for(int k=0;k<details.length;k++){
    		if(oPhyJoint.has(details[k])){
	            try {
	                if (oPhyJoint.get(details[k]) instanceof Number)   {                         	
	               		values[k]=(float)oPhyJoint.getDouble(details[k]);        		
		                }
	            } catch (JSONException e) {
	                Log.e("Catch==IGT_JsonReader=","jointDtls()");
	                e.printStackTrace();
	            }
	        }
	        else{
	            values[k]=0f;
	        }
    	}
        return values;
    }
    /**
     * Creates a static body at the JSON position and attaches static-object game info. It
     * configures that info from the sbt flag, loads the body's texture, adds shapes through
     * addShapeToBody2, and then registers a BodyInfo with the trigger type, transparency, texture
     * and box size.
     */
    public void createStaticBody2(JSONObject oPhyBody, JSONObject imageData,IGTWorld2D world) {
        try {
            IGT2D_Body body = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_STATIC);
            JSONObject position = oPhyBody.getJSONObject("position");
            double centerX = position.getDouble("x");
            double centerY = position.getDouble("y");
            body.setCenter((float)centerX, (float)centerY);
            IGT2D_FMGI_StaObj staObj= IGT2D_FMGI_StaObj.GetchildClass(libigtworld2d.CreateFMGI(IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_STAOBJ,body));
            body.attachGameInfo(staObj);
            // sbt 0 sets up a balloon-blast bomb, 1 horizontal movement, 2 vertical movement and 3
            // rotation. With no sbt flag the object is generic, and values above 3 configure
            // nothing here.
            if(staObjType!=-1){
                switch(staObjType){
				case 0:
						staObj.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_BOMB, 100f, 1500f, 10f, 1, 20f);
						break;
				case 1: staObj.setStaObjType(IGT2D_STAOBJ_TYPE.IGT2D_STAOBJ_TYPE_GENERIC);
						staObj.setMovTypeHorizondal(100f, 300f, 10, false, false);
						break; 
				case 2: staObj.setStaObjType(IGT2D_STAOBJ_TYPE.IGT2D_STAOBJ_TYPE_GENERIC);
						staObj.setMovTypeVertical(100f, 300f, 10, false, false);
						break;
				case 3: staObj.setStaObjType(IGT2D_STAOBJ_TYPE.IGT2D_STAOBJ_TYPE_GENERIC);
						staObj.setMovTypeRotate(100f, 180f);
						break;
				}
            }
            else{
                staObj.setStaObjType(IGT2D_STAOBJ_TYPE.IGT2D_STAOBJ_TYPE_GENERIC);
            }
            // The texture name is the image name up to its first "/", prefixed by "green/". For
            // example, "crate/0.png" becomes "green/crate".
            String assetName = imageData.getString("name");
            String[] NewSplitName = assetName.split("/");
            String fileName = NewSplitName[0];
            String texName="green/"+fileName;
            int textId=TextureChecksums.checksums.get(texName);
            SpriteManager.loadAssetTexture(TextureChecksums.checksums.get(texName), texName, false);
            // The texture id is added to the game state's loadedTextures.
            GameActivity.getGameState().loadedTextures.add(TextureChecksums.checksums.get(texName));
            // This has to come after attachGameInfo, because addShapeToBody2 updates the attached
            // info through getGameInfo.
            addShapeToBody2(oPhyBody,body);
            // The box is read after the shapes are added, so it reflects the polygon extents or
            // the bwd/bhg override.
            IGT2DShape shape=body.getBoundingShape();
            float shapeWidth=shape.getBox().getBoxSize().getFWidth();
            float shapeHeight=shape.getBox().getBoxSize().getFHeight();
            BodyInfo info=new BodyInfo();         
            info.triggerType=triggerType;
            info.transparency=transparency;
            info.textureId=textId;
            info.width=shapeWidth;
            info.height=shapeHeight;
            BodyRegistry.register(body.getId(),info);
             GameActivity.getGameState().needsRefresh = true;
        } catch (JSONException e) {
            Log.e("Catch==IGT_JsonReader=","createStaticBody()");
            e.printStackTrace();
        }
        
    }
    
    /**
     * Same steps as createStaticBody2, without the position read or the sbt setup. The BodyInfo is
     * marked dynamic.
     */
    public void createDynamicBody2(JSONObject oPhyBody, JSONObject imageData) {
        try { 
            IGT2D_Body body = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_DYNAMIC);
            IGT2D_FMGI_DynObj dynObj=IGT2D_FMGI_DynObj.GetchildClass(libigtworld2d.CreateFMGI(IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_DYNOBJ,body));
            body.attachGameInfo(dynObj);
            String assetName = imageData.getString("name");
            String[] NewSplitName = assetName.split("/");
            String fileName = NewSplitName[0];
            String texName="green/"+fileName;
            int textId=TextureChecksums.checksums.get(texName);
            SpriteManager.loadAssetTexture(TextureChecksums.checksums.get(texName), texName, false);
            GameActivity.getGameState().loadedTextures.add(TextureChecksums.checksums.get(texName));
            addShapeToBody2(oPhyBody,body);
            IGT2DShape shape=body.getBoundingShape();
            float shapeWidth=shape.getBox().getBoxSize().getFWidth();
            float shapeHeight=shape.getBox().getBoxSize().getFHeight();
            BodyInfo info=new BodyInfo();            
            info.textureId=textId;
            info.width=shapeWidth;
            info.height=shapeHeight;
            info.dynamic=true;
            BodyRegistry.register(body.getId(),info);
             GameActivity.getGameState().needsRefresh = true;
             // The count rises only when every step above finished without a JSONException.
             LevelScreen.dynamicBodyCount++;
        }catch (JSONException e) {
            Log.e("Catch==IGT_JsonReader=","createDynamicBody()");
            e.printStackTrace();
        }
    }    
}
