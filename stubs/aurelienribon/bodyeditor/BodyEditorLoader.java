/*
 * Stand-in for the loader of the Physics Body Editor tool, which no registry reachable here serves.
 * Own code written from the game's callers: it reads the tool's JSON export (rigidBodies with an
 * origin, convex polygons and circles, coordinates as fractions of the image width) and attaches
 * the scaled shapes to a Box2D body. Only the members that the game calls.
 */
package aurelienribon.bodyeditor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class BodyEditorLoader {
	private final JsonValue rigidBodies;

	public BodyEditorLoader(FileHandle file) {
		rigidBodies = new JsonReader().parse(file).get("rigidBodies");
	}

	public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
		JsonValue rigidBody = find(name);
		for (JsonValue polygon : rigidBody.get("polygons")) {
			float[] vertices = new float[polygon.size * 2];
			int i = 0;
			for (JsonValue point : polygon) {
				vertices[i++] = point.getFloat("x") * scale;
				vertices[i++] = point.getFloat("y") * scale;
			}
			PolygonShape shape = new PolygonShape();
			shape.set(vertices);
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}
		for (JsonValue circle : rigidBody.get("circles")) {
			CircleShape shape = new CircleShape();
			shape.setPosition(new Vector2(circle.getFloat("cx") * scale, circle.getFloat("cy") * scale));
			shape.setRadius(circle.getFloat("r") * scale);
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}
	}

	public Vector2 getOrigin(String name, float scale) {
		JsonValue origin = find(name).get("origin");
		return new Vector2(origin.getFloat("x"), origin.getFloat("y")).scl(scale);
	}

	private JsonValue find(String name) {
		for (JsonValue rigidBody : rigidBodies) {
			if (name.equals(rigidBody.getString("name"))) return rigidBody;
		}
		throw new IllegalArgumentException("No rigid body named " + name);
	}
}
