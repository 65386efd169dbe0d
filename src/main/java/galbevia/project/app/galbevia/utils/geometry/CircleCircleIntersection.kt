package galbevia.project.app.galbevia.utils.geometry

import kotlin.math.sqrt

data class Point(val x: Double, val y: Double)

/** A circle in a plane: centre ([x], [y]) and radius [r]. */
data class Circle(val x: Double, val y: Double, val r: Double)

/**
 * The points where two circles of a plane cross: none when either is missing, when they are apart,
 * one inside the other or concentric; one when they touch; two otherwise.
 */
class CircleCircleIntersection(c1: Circle?, c2: Circle?) {
    val intersectionPoints: List<Point> = if (c1 == null || c2 == null) emptyList() else points(c1, c2)

    private fun points(c1: Circle, c2: Circle): List<Point> {
        val dx = c2.x - c1.x
        val dy = c2.y - c1.y
        val d = sqrt(dx * dx + dy * dy)
        if (d == 0.0 || d > c1.r + c2.r || d < Math.abs(c1.r - c2.r)) return emptyList()
        val a = (c1.r * c1.r - c2.r * c2.r + d * d) / (2 * d)
        val h = sqrt(maxOf(0.0, c1.r * c1.r - a * a))
        val mx = c1.x + a * dx / d
        val my = c1.y + a * dy / d
        if (h == 0.0) return listOf(Point(mx, my))
        return listOf(Point(mx + h * dy / d, my - h * dx / d), Point(mx - h * dy / d, my + h * dx / d))
    }
}
