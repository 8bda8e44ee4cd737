/*
 * Creates a dynamic sensor body from the editor's "tail" outline, fixed so the physics step never
 * turns it, and draws its sprite at the body's position. Each draw moves the sprite from body
 * meters to pixels. detach removes the body from the world.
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

public class TailActor extends Actor
{
    private World world;
    private Body body;
    private Vector2 bodyOrigin;
    private Vector2 bodyPos;
    private Sprite sprite;
    private Fixture fixture;

    /**
     * pos is in meters; the fixtures are scaled to the sprite width divided by 80.
     */
    public TailActor(BodyEditorLoader loader,World world,Sprite sprite,Vector2 pos)
    {
        super();
        this.world=world;

        this.sprite=sprite;

        BodyDef def=new BodyDef();
        def.position.set(pos);
        def.type= BodyDef.BodyType.DynamicBody;
        // Rotation is locked, so the angle stays at its initial value and the sprite keeps a
        // constant rotation.
        def.fixedRotation=true;


        FixtureDef fdef=new FixtureDef();
        fdef.density=1;
        fdef.friction=0.2f;
        fdef.restitution=0.8f;
        // As a sensor, it reports overlaps but never pushes or is pushed by other bodies.
        fdef.isSensor=true;
        body=world.createBody(def);

        loader.attachFixture(this.body,"tail",fdef,sprite.getWidth()/PTM);
        // This is the outline's reference point in meters, copied and used both as the sprite's
        // pivot and as the drawing offset.
        bodyOrigin=loader.getOrigin("tail",sprite.getWidth()/ PTM).cpy();
        sprite.setOrigin(bodyOrigin.x*PTM,bodyOrigin.y*PTM);
        bodyPos=body.getPosition().sub(bodyOrigin);
    }


    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // For example, body (3, 1) minus origin (0.25, 0.5) gives a corner at (2.75, 0.5) m, which
        // is (220, 40) pixels.
        bodyPos=body.getPosition().sub(bodyOrigin);
        sprite.setPosition(bodyPos.x*PTM,bodyPos.y*PTM);
        sprite.setRotation(body.getAngle()* MathUtils.radiansToDegrees);
        sprite.draw(batch);
    }

    /**
     * Must not run inside a world step or a contact callback; the body is invalid afterwards.
     */
    public void detach()
    {
        for(Fixture fix:body.getFixtureList())
            body.destroyFixture(fix);
        world.destroyBody(body);
    }

    /**
     * Returns the corner in meters as of the last draw.
     */
    public Vector2 getBodyPos() {
        return bodyPos;
    }

    public Body getBody() {
        return body;
    }
}
