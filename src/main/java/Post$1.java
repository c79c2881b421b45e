/**
 * Has no members.
 */
class Post$1 {}
