/*
 * Places a dynamic sensor body shaped from the editor's "hope" outline and keeps its sprite on
 * that body as it moves and turns. The sensor reports overlaps without pushing other bodies.
 * detach takes the body out of the world.
 */
package com.misalin.BasketballMonkey.entities;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import static com.misalin.BasketballMonkey.Constants.PTM;

public class HopeActor extends Actor
{
    private Sprite sprite;
    private Body body;
    private World world;
    private Vector2 bodyOrigin;
    private Vector2 bodyPos;
    private Fixture fixture;
    /**
     * pos is the body's position in meters; the outline is scaled so its width matches the sprite
     * width divided by 80.
     */
    public HopeActor( BodyEditorLoader loader,World world,Sprite sprite,Vector2 pos)
    {
        super();
        this.world=world;
        this.sprite=sprite;
        BodyDef def=new BodyDef();
        def.position.set(pos);
        def.type= BodyDef.BodyType.DynamicBody;

        FixtureDef fdef=new FixtureDef();
        fdef.density=1;
        fdef.friction=0.2f;
        fdef.restitution=0.8f;
        // As a sensor it produces contact events but no collision response, so the friction and
        // restitution set above have no effect on its motion.
        fdef.isSensor=true;
         body=world.createBody(def);
        loader.attachFixture(this.body,"hope",fdef,sprite.getWidth()/PTM);
        // This is the outline's reference point in meters, at the same scale as the fixtures; it
        // is copied so the stored value stays fixed.
        bodyOrigin=loader.getOrigin("hope",sprite.getWidth()/ PTM).cpy();
        // Converted back to pixels so the sprite rotates around the same point the body rotates
        // around.
        sprite.setOrigin(bodyOrigin.x*PTM,bodyOrigin.y*PTM);
        bodyPos=body.getPosition().sub(bodyOrigin);
    }


    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Recomputed on every draw because the dynamic body may have moved or turned since the
        // last frame.
        bodyPos=body.getPosition().sub(bodyOrigin);
        sprite.setPosition(bodyPos.x*PTM,bodyPos.y*PTM);
        sprite.setRotation(body.getAngle()* MathUtils.radiansToDegrees);
        sprite.draw(batch);
    }

    /**
     * Destroys each fixture, then the body; Box2D forbids this during a world step.
     */
    public void detach()
    {
        for(Fixture fix:body.getFixtureList())
            body.destroyFixture(fix);
        world.destroyBody(body);
    }

    public Vector2 getBodyPos() {
        return bodyPos;
    }

    public Body getBody() {
        return body;
    }
}
