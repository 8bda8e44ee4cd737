/*
 * Draws a static basket whose collision fixtures come from the editor's "basket" shape, scaled to
 * the sprite's width in meters. Each draw reads the body's position and angle and moves the sprite
 * to match. detach removes the body from the world.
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

public class BasketActor extends Actor
{
    private World world;
    private Body body;
    private Vector2 bodyOrigin;
    private Vector2 bodyPos;
    private Sprite sprite;
    private Fixture fixture;

    /**
     * pos is in meters; for example, pixel point (400, 240) is (5, 3) at 80 pixels per meter.
     */
    public BasketActor(BodyEditorLoader loader,World world,Sprite sprite,Vector2 pos)
    {
        super();
        this.world=world;

        this.sprite=sprite;

        BodyDef def=new BodyDef();
        def.position.set(pos);
        // Static, so the physics step never moves it, but other bodies still collide with it.
        def.type= BodyDef.BodyType.StaticBody;

        FixtureDef fdef=new FixtureDef();
        fdef.density=1;
        fdef.friction=0.2f;
        fdef.restitution=0.8f;
        fdef.isSensor=false;
        body=world.createBody(def);

        // Scale is the sprite width in meters; for example, a 160-pixel sprite gives 2 m, so the
        // shape spans 2 m.
        loader.attachFixture(this.body,"basket",fdef,sprite.getWidth()/PTM);
        // Copied so the stored origin is a vector of its own, not the one the loader handed back.
        bodyOrigin=loader.getOrigin("basket",sprite.getWidth()/ PTM).cpy();
        sprite.setOrigin(bodyOrigin.x*PTM,bodyOrigin.y*PTM);
        bodyPos=body.getPosition().sub(bodyOrigin);
    }


    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // The body position minus the origin gives the sprite's lower-left corner; for example,
        // body (5, 2) minus origin (0.5, 0.5) is (4.5, 1.5) m, drawn at (360, 120) pixels.
        bodyPos=body.getPosition().sub(bodyOrigin);
        sprite.setPosition(bodyPos.x*PTM,bodyPos.y*PTM);
        sprite.setRotation(body.getAngle()* MathUtils.radiansToDegrees);
        sprite.draw(batch);
    }

    /**
     * Box2D forbids destroying bodies during a world step, so call this outside step and contact
     * callbacks; the body must not be used afterwards.
     */
    public void detach()
    {
        for(Fixture fix:body.getFixtureList())
           body.destroyFixture(fix);
        world.destroyBody(body);
    }

    /**
     * Lower-left corner in meters as of the last draw, or as of construction if it has not been
     * drawn yet.
     */
    public Vector2 getBodyPos() {
        return bodyPos;
    }

    public Body getBody() {
        return body;
    }
}
