/*
 * Builds a dynamic circular ball whose radius is half the sprite's width, turned into meters. The
 * physics world moves and spins the body, and each draw copies its position and angle onto the
 * sprite. The getters expose the body and its last drawn corner.
 */
package com.misalin.BasketballMonkey.entities;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import static com.misalin.BasketballMonkey.Constants.PTM;

public class BasketBallActor extends Actor
{
    private Sprite sprite;
    private World world;
    private Body body;
    private Vector2 bodyOrigin;
    private Vector2 bodyPos;
    private Fixture fixture;

    public BasketBallActor( World world,Sprite sprite,Vector2 pos)
    {
        super();
        this.world=world;

        this.sprite=sprite;

        BodyDef def=new BodyDef();
        def.position.set(pos);
        // Dynamic, so gravity, impulses and collisions move it on each world step.
        def.type= BodyDef.BodyType.DynamicBody;

        FixtureDef fdef=new FixtureDef();
        fdef.density=1;
        fdef.friction=0.2f;
        // With a restitution of 0.8, the ball bounces back with 80% of its normal speed.
        fdef.restitution=0.8f;

        CircleShape shape=new CircleShape();
        // A 40-pixel-wide sprite gives a radius of 20 / 80 = 0.25 m.
        shape.setRadius((sprite.getWidth()/2f)/PTM);
        fdef.shape=shape;


        body=world.createBody(def);
        body.createFixture(fdef);
        // The sprite's current pixel origin is turned into meters and then set back, so rotation
        // and the drawing offset share one pivot.
        bodyOrigin=new Vector2((sprite.getOriginX()/PTM),(sprite.getOriginY()/PTM));
        sprite.setOrigin(bodyOrigin.x*PTM,bodyOrigin.y*PTM);
        bodyPos=body.getPosition().sub(bodyOrigin);
    }


    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Subtracting the origin moves the body's center to the sprite's corner; for example,
        // center (2, 3) minus origin (0.25, 0.25) is drawn at (140, 220) pixels.
        bodyPos=body.getPosition().sub(bodyOrigin);
        sprite.setPosition(bodyPos.x*PTM,bodyPos.y*PTM);
        // Box2D angles are in radians and the sprite uses degrees, so π/2 becomes 90°.
        sprite.setRotation(body.getAngle()* MathUtils.radiansToDegrees);
        sprite.draw(batch);
    }


    /**
     * Must run outside a world step; after it, getBody refers to a destroyed body.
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
