/*
 * Counts all votes on a rating: up votes plus down votes.
 */
package app.util

import app.entity.RatingEntity

fun RatingEntity.voteCount(): Int = upVotes + downVotes
