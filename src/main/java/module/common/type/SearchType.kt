/*
 * Three search modes, NORMAL, CATEGORY and MEMBER, with no attached codes.
 */
package module.common.type

enum class SearchType{
    NORMAL,CATEGORY,MEMBER
}
